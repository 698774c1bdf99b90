package unnamed;

final class ObjectBlock {
	Object[] values;
}
