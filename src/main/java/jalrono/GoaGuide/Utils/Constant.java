package jalrono.GoaGuide.Utils;

public class Constant {

	// Milliseconds within which a restarted screen continues the same analytics session.
	public static final Integer FLURRY_SESSION_TIMEOUT = 30000;
}
