package unnamed;

final class ActorRegistry {
	/** The live actors. */
	static LinkedList active = new LinkedList();
}
