/*
 * Holds one shared Calendar in the default time zone and locale.
 */
package unnamed;

import java.util.Calendar;

final class TimeFormat {
	static Calendar calendar = Calendar.getInstance();
}
