package unnamed;

/** Base of the sound data that channels play (ToneDecoder); it carries no members of its own. */
class CountedBase {
}
