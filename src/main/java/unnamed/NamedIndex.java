/*
 * Pairs a name with an integer index, both set by the constructor.
 */
package unnamed;

final class NamedIndex extends BaseSound {
    String name;
    int index;

    NamedIndex(String name, int index) {
        this.name = name;
        this.index = index;
    }
}
