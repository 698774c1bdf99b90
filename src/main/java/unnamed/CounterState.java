/*
 * A BaseSound subtype that carries one mutable int, set by its constructor.
 */
package unnamed;

final class CounterState extends BaseSound {

        int value;

        CounterState(int x) {
                value = x;
        }
}
