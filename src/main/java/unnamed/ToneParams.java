/*
 * Plain data holder for tone timing values and short and int arrays, with no methods.
 */
package unnamed;

final class ToneParams
{
    short attack;
    byte release;
    short sustain;

    short[] envelopeA;
    short[] envelopeB;
    int[] lengths;
    short[] envelopeC;
    short[] endocderA;
    short[] envelopeD;
    short[] decoderB;
    int[] bitSizeA;
}
