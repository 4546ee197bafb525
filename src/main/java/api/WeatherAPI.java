package api;

/**
 * 天气 (WeatherService api 505)
 */
public class WeatherAPI {
	public static String TIANQI_MSG = "com.evnedor.chenzhou.weather.TIANQI.message";
}
