package unnamed;

/** Made once when a native renderer starts. */
final class StatePrimer {
}
