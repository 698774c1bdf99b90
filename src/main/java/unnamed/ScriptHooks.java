package unnamed;

final class ScriptHooks {

	/** The applet in the page. */
	static java.applet.Applet defaultHook;
}
