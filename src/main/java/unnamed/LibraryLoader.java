package unnamed;

import java.io.File;

/** Loads the native renderer library from the file that the setting native.library names. */
final class LibraryLoader {
	static final String LIBRARY = System.getProperty("native.library", "target/libnative.so");

	/** Loads the library; false when it can't be loaded. The name asked for is not used: there is one library. */
	static final boolean a(byte marker, String name) {
		try {
			// System.load needs an absolute path. A relative setting resolves against the working
			// directory.
			System.load(new File(LIBRARY).getAbsolutePath());
			return true;
		} catch (UnsatisfiedLinkError e) {
			return false;
		}
	}
}
