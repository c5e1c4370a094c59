package jalrono.GoaGuide.Db;

import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherInfo {
	
	private static final String TAG = "WeatherInfo";
	// This stores the last fetched weather 
	public static JSONObject lastCW;
	// The URL of the weather API we use; the system property weather.url points it elsewhere
	private static String sourceUrl = System.getProperty("weather.url", "http://weather.example/rest/content/namedentity/weatherApi?cityXid=1072668");
	
	// Top level function returns JSON of current weather data
	public static JSONObject getCurrWeatherInGoa(){
		// Returns null if the fetch or the parse fails. On success lastCW is updated as well.
		JSONObject j = getWeatherInfoFromJalrono();
		return parseCurrentTempFromJson(j);
	}

	// Fetches the raw weather info from the weather API
	private static JSONObject getWeatherInfoFromJalrono() {

		JSONObject j = null;
		try {
			// This call blocks on the network. If it is made on Android's main thread, the
			// exception lands in the catch below and null is returned.
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(sourceUrl);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity != null) {
				String shebangString = EntityUtils.toString(httpEntity);
				j = new JSONObject(shebangString);
				Log.e(TAG, "Json j = " + j);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Weather data couldn't be fetched");
		}
		return j;
	}
	
	// Parses the JSON to give us the current weather data
	private static JSONObject parseCurrentTempFromJson(JSONObject j) {
		JSONObject cW = null;
		if (j != null) {

			try {
				// getJSONObject throws when "response" or "currentWeather" is missing, so a
				// missing key gives null.
				JSONObject r = j.getJSONObject("response");
				if (r != null) {
					cW = r.getJSONObject("currentWeather");
					Log.e(TAG, "currentWeather = " + cW);
					// lastCW changes only after a successful parse. A failed fetch keeps the
					// previous value.
					lastCW = cW;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e(TAG, "Exception while parsing weather data" + e);
			}
		}
		return cW;
	}


}
