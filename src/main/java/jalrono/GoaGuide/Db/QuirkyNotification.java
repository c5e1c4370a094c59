/*
 * Builds a short greeting for a notification that fits the time of day. saySomething reads the
 * current hour and picks one of seven hour-band builders, and each builder returns one of three
 * fixed message arrays chosen at random. Every array holds, in order, a heading that names the
 * current weekday, the location with an '@' prefix or an empty string, a question, and a closing
 * prompt. No state is kept between calls; each call reads the clock and creates its own Random.
 */
package jalrono.GoaGuide.Db;

import java.util.Calendar;
import java.util.Random;

public class QuirkyNotification {

	private static final String TAG = "QuirkyNotification";

	/**
	 * Maps Calendar.DAY_OF_WEEK for the current time, in the default time zone, to the English day
	 * name used in every heading. The empty string it starts with is returned only if the value
	 * matches none of the seven cases.
	 */
	private static String getDayName() {
		String dayName = "";
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_WEEK);

		switch (day) {
		case Calendar.SUNDAY:
			// Current day is Sunday
			dayName = "Sunday";
			break;
		case Calendar.MONDAY:
			dayName = "Monday";
			break;
		case Calendar.TUESDAY:
			dayName = "Tuesday";
			break;
		case Calendar.WEDNESDAY:
			dayName = "Wednesday";
			break;
		case Calendar.THURSDAY:
			dayName = "Thursday";
			break;
		case Calendar.FRIDAY:
			dayName = "Friday";
			break;
		case Calendar.SATURDAY:
			dayName = "Saturday";
			break;
		}
		return dayName;
	}

	private static String[] n_0500_0800(String latestLocationName) {

		latestLocationName = latestLocationName.trim();
		String locNameString = "";
		String dayName = QuirkyNotification.getDayName();

		String p1 = "It's " + dayName + " morning";

		if (!latestLocationName.equals("")) {
			locNameString = "@" + latestLocationName;
		}

		String msgExamples[][] = new String[][] {
				{ p1, locNameString, "Up early?", "Let's get started !" },
				{ p1, locNameString, "Morning person?", "Make the most of it!" },
				{ p1, locNameString, "Got any sleep?", "This should help!" } };

		Random rg = new Random();

		int arrLength = msgExamples.length;
		// The bound is the row count, 3, so nextInt gives 0, 1 or 2 with equal chance, and the
		// index is always a valid row.
		int index = rg.nextInt(arrLength);

		String[] msgString = msgExamples[index];
		return msgString;
	}

	/**
	 * Follows the same steps as n_0500_0800, with the same null precondition on the name; only the
	 * heading and the three message rows differ.
	 */
	private static String[] n_0800_1200(String latestLocationName) {

		latestLocationName = latestLocationName.trim();
		String locNameString = "";
		String dayName = QuirkyNotification.getDayName();

		String p1 = dayName + " Ahoy!";

		if (!latestLocationName.equals("")) {
			locNameString = "@" + latestLocationName;
		}

		String msgExamples[][] = new String[][] {
				{ p1, locNameString, "Feeling Hungry?", "Time for Brunch!" },
				{ p1, locNameString, "Another day in paradise",
						"Make the most of it!" },
				{ p1, locNameString, "Still hung-over?", "This should help!" } };

		Random rg = new Random();

		int arrLength = msgExamples.length;
		int index = rg.nextInt(arrLength);

		String[] msgString = msgExamples[index];
		return msgString;
	}

	/**
	 * Returns the same three question-and-prompt rows as n_0800_1200, but with an afternoon
	 * heading such as "Friday Afternoon!".
	 */
	private static String[] n_1200_1500(String latestLocationName) {

		latestLocationName = latestLocationName.trim();
		String locNameString = "";
		String dayName = QuirkyNotification.getDayName();

		String p1 = dayName + " Afternoon!";

		if (!latestLocationName.equals("")) {
			locNameString = "@" + latestLocationName;
		}

		String msgExamples[][] = new String[][] {
				{ p1, locNameString, "Feeling Hungry?", "Time for Brunch!" },
				{ p1, locNameString, "Another day in paradise",
						"Make the most of it!" },
				{ p1, locNameString, "Still hung-over?", "This should help!" } };

		Random rg = new Random();

		int arrLength = msgExamples.length;
		int index = rg.nextInt(arrLength);

		String[] msgString = msgExamples[index];
		return msgString;
	}

	/**
	 * Heading reads like "Fun Sunday". The third row's question keeps its trailing space.
	 */
	private static String[] n_1500_1800(String latestLocationName) {

		latestLocationName = latestLocationName.trim();
		String locNameString = "";
		String dayName = QuirkyNotification.getDayName();

		String p1 = "Fun " + dayName;

		if (!latestLocationName.equals("")) {
			locNameString = "@" + latestLocationName;
		}

		String msgExamples[][] = new String[][] {
				{ p1, locNameString, "All set for the day?",
						"Let's get going!" },
				{ p1, locNameString, "Waiting for the night?",
						"Do it in style" },
				{ p1, locNameString, "Sleepy? ", "This should help!" } };

		Random rg = new Random();

		int arrLength = msgExamples.length;
		int index = rg.nextInt(arrLength);

		String[] msgString = msgExamples[index];
		return msgString;
	}

	/**
	 * Heading reads like "Tuesday evening". It picks among three fixed rows in the same way as the
	 * other builders.
	 */
	private static String[] n_1800_2000(String latestLocationName) {

		latestLocationName = latestLocationName.trim();
		String locNameString = "";
		String dayName = QuirkyNotification.getDayName();

		String p1 = dayName + " evening";

		if (!latestLocationName.equals("")) {
			locNameString = "@" + latestLocationName;
		}

		String msgExamples[][] = new String[][] {
				{ p1, locNameString, "Seen the sunset?", "There's more to do!" },
				{ p1, locNameString, "Enjoying?", "The fun has just begun!" },
				{ p1, locNameString, "Are you Ready?", "Get Going!" } };

		Random rg = new Random();

		int arrLength = msgExamples.length;
		int index = rg.nextInt(arrLength);

		String[] msgString = msgExamples[index];
		return msgString;
	}

	/**
	 * Heading reads like "Saturday night". Two of its rows close with "Time to Eat & Drink!" or
	 * "Make the most of it!".
	 */
	private static String[] n_2000_2300(String latestLocationName) {

		latestLocationName = latestLocationName.trim();
		String locNameString = "";
		String dayName = QuirkyNotification.getDayName();

		String p1 = dayName + " night";

		if (!latestLocationName.equals("")) {
			locNameString = "@" + latestLocationName;
		}

		String msgExamples[][] = new String[][] {
				{ p1, locNameString, "Stomach craving?",
						"Time to Eat & Drink!" },
				{ p1, locNameString, "Enjoying?", "The fun has just begun!" },
				{ p1, locNameString, "The night is young.",
						"Make the most of it!" } };

		Random rg = new Random();

		int arrLength = msgExamples.length;
		int index = rg.nextInt(arrLength);

		String[] msgString = msgExamples[index];
		return msgString;
	}

	/**
	 * Used both for late-night hours and as the fallback in saySomething. Heading reads like
	 * "Thursday Graveyard Shift".
	 */
	private static String[] n_2300_0500(String latestLocationName) {

		latestLocationName = latestLocationName.trim();
		String locNameString = "";
		String dayName = QuirkyNotification.getDayName();

		String p1 = dayName + " Graveyard Shift";

		if (!latestLocationName.equals("")) {
			locNameString = "@" + latestLocationName;
		}

		String msgExamples[][] = new String[][] {
				{ p1, locNameString, "Feeling groovy?", "Shake a leg!" },
				{ p1, locNameString, "Euphoric?", "Hic...Hic Hurrah!" },
				{ p1, locNameString, "The night is young.", "Party on!" } };

		Random rg = new Random();

		int arrLength = msgExamples.length;
		int index = rg.nextInt(arrLength);

		String[] msgString = msgExamples[index];
		return msgString;
	}

	// Picks a random message set matching the current hour of the day
	public static String[] saySomething(String locationName) {
		// HOUR_OF_DAY is on the 24-hour clock, from 0 to 23, in the default time zone.
		int time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		
		String[] temp;

		// Each band excludes its lower hour and includes its upper one. So hour 8 goes to the
		// morning builder, hour 9 goes to n_0800_1200, and hour 5 falls through to the graveyard
		// builder.
		if (5 < time && time <= 8) {
			temp = QuirkyNotification.n_0500_0800(locationName);
		} else if (8 < time && time <= 12) {
			temp = QuirkyNotification.n_0800_1200(locationName);
		} else if (12 < time && time <= 15) {
			temp = QuirkyNotification.n_1200_1500(locationName);
		} else if (15 < time && time <= 18) {
			temp = QuirkyNotification.n_1500_1800(locationName);
		} else if (18 < time && time <= 20) {
			temp = QuirkyNotification.n_1800_2000(locationName);
		} else if (20 < time && time <= 23) {
			temp = QuirkyNotification.n_2000_2300(locationName);
		} else if (23 < time || time <= 5) {
			temp = QuirkyNotification.n_2300_0500(locationName);
		} else {
			temp = QuirkyNotification.n_2300_0500(locationName);
		}

		return temp;

	}

}
