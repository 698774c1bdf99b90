/*
 * Plain field holder whose only constructor throws an Error when called.
 */
package unnamed;

public class CacheNode {
	public int size;
	public volatile Object cached;
	CacheNode parent;
	public volatile int status;
	int index;
	Object data;
	int version;

	private CacheNode() throws Throwable {
		throw new Error();
	}
}
