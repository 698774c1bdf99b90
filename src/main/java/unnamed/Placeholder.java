package unnamed;

final class Placeholder {

    // this class is not meant to be instantiated
    private Placeholder() throws Throwable {
        throw new Error();
    }

    final void reset() {
        // do nothing
    }
}
