package unnamed;

final class Archive {
	/** The archive of the models, as ModelBuilder.load reads it. */
	static Object[] models;
}
