/*
 * Renders a sound from a parameter stream. load reads frequency and amplitude envelopes, optional
 * vibrato, tremolo and gate envelope pairs, per-voice level, detune and delay, and echo and filter
 * settings. render then sums up to five oscillator voices, applies gate, echo and a time-varying
 * filter in that order, and clamps the result to 16-bit range. All instances share the static
 * outputBuffer and the per-voice scratch arrays, so the array render returns is overwritten by the
 * next render on any instance.
 */
package unnamed;

import java.util.Random;

final class SoundSynth {

   /**
    * One cycle is 32768 phase units. Shape 1 is a square, 2 a sine, 3 a rising sawtooth and 4
    * noise holding each value for 2607 units, each spanning plus or minus amplitude; any other
    * shape is silent.
    */
   private final int waveform(int phase, int amplitude, int shape) {
      if (shape == 1) {
         if ((phase & 32767) < 16384) {
            return amplitude;
         } else {
            return -amplitude;
         }
      } else if (shape == 2) {
         return sineTable[phase & 32767] * amplitude >> 14;
      } else if (shape == 3) {
         // Example: phase 8192 and amplitude 100 give (8192*100>>14) - 100 = -50, a quarter of the
         // way up from -100.
         return ((phase & 32767) * amplitude >> 14) - amplitude;
      } else if (shape == 4) {
         return noiseTable[phase / 2607 & 32767] * amplitude;
      } else {
         return 0;
      }
   }

   final void load(Object[] params) {
      this.frequencyEnvelope = new Envelope();
      this.frequencyEnvelope.load(params);
      this.amplitudeEnvelope = new Envelope();
      this.amplitudeEnvelope.load(params);
      // Each optional envelope pair is read only when the flag from params is non-zero; on a fresh
      // instance the fields otherwise stay null, and render skips that stage.
      if (ParamFlagReader.read(false, params) != 0) {
         int[] counters = (int[])params[1];
         counters[0] -= 645494553;
         this.vibratoRate = new Envelope();
         this.vibratoRate.load(params);
         this.vibratoDepth = new Envelope();
         this.vibratoDepth.load(params);
      }

      if (ParamFlagReader.read(false, params) != 0) {
         int[] counters = (int[])params[1];
         counters[0] -= 645494553;
         this.tremoloRate = new Envelope();
         this.tremoloRate.load(params);
         this.tremoloDepth = new Envelope();
         this.tremoloDepth.load(params);
      }

      if (ParamFlagReader.read(false, params) != 0) {
         int[] counters = (int[])params[1];
         counters[0] -= 645494553;
         this.gateClosed = new Envelope();
         this.gateClosed.load(params);
         this.gateOpen = new Envelope();
         this.gateOpen.load(params);
      }

      int level;
      int voice;
      // The voice list ends at the first zero level.
      for(voice = 0; voice < 10; ++voice) {
         level = ParamIndexReader.read(25271, params);
         if (level == 0) {
            break;
         }

         this.voiceLevels[voice] = level;
         this.voiceDetune[voice] = ByteReader.readByte(params, (byte)84);
         this.voiceDelays[voice] = ParamIndexReader.read(25271, params);
      }

      this.echoDelay = ParamIndexReader.read(25271, params);
      this.echoMix = ParamIndexReader.read(25271, params);
      this.durationMs = ParamIndexReader.read(-61, params);
      this.startMs = ParamIndexReader.read(-86, params);
      this.filter = new FilterState();
      this.filterEnvelope = new Envelope();
      this.filter.readParams(params, this.filterEnvelope);
   }

   final int[] render(int sampleCount, int duration) {
      ArrayUtil.clearRange(outputBuffer, 0, sampleCount);
      // Durations under 10 give silence, but the first sampleCount samples are still cleared.
      if (duration < 10) {
         return outputBuffer;
      } else {
         // scale is samples per duration unit. With 22050 samples over 1000 it is 22.05, and a
         // frequency start of 441 gives a base of 32.768*441/22.05 = 655, so one 32768-unit cycle
         // takes about 50 samples.
         double scale = (double)sampleCount / (double)duration;
         this.frequencyEnvelope.reset();
         this.amplitudeEnvelope.reset();
         int vibratoStep = 0;
         int vibratoBase = 0;
         int vibratoPhase = 0;
         if (this.vibratoRate != null) {
            this.vibratoRate.reset();
            this.vibratoDepth.reset();
            vibratoStep = (int)(32.768D * (double)(this.vibratoRate.end - this.vibratoRate.start) / scale);
            vibratoBase = (int)(32.768D * (double)this.vibratoRate.start / scale);
         }

         int tremoloStep = 0;
         int tremoloBase = 0;
         int tremoloPhase = 0;
         if (this.tremoloRate != null) {
            this.tremoloRate.reset();
            this.tremoloDepth.reset();
            tremoloStep = (int)(32.768D * (double)(this.tremoloRate.end - this.tremoloRate.start) / scale);
            tremoloBase = (int)(32.768D * (double)this.tremoloRate.start / scale);
         }

         for(int voice = 0; voice < 5; ++voice) {
            if (this.voiceLevels[voice] != 0) {
               voicePhase[voice] = 0;
               // The voice starts delay*scale samples late; samples pushed past sampleCount are
               // dropped, and that voice's phase stops advancing there.
               voiceOffset[voice] = (int)((double)this.voiceDelays[voice] * scale);
               // Level is a percentage of 16384: level 100 gives 16384, so amplitude*gain>>15
               // later halves the envelope amplitude.
               voiceGain[voice] = this.voiceLevels[voice] * 128 * 128 / 100;
               // Detune scales only the start-to-end range part, not voiceBase; 120 steps of the
               // factor double that part.
               voiceStep[voice] = (int)(32.768D * (double)(this.frequencyEnvelope.end - this.frequencyEnvelope.start) * Math.pow(1.0057929410678534D, (double)this.voiceDetune[voice]) / scale);
               voiceBase[voice] = (int)(32.768D * (double)this.frequencyEnvelope.start / scale);
            }
         }

         for(int sample = 0; sample < sampleCount; ++sample) {
            int frequency = this.frequencyEnvelope.step(sampleCount);
            int amplitude = this.amplitudeEnvelope.step(sampleCount);
            if (this.vibratoRate != null) {
               int rate = this.vibratoRate.step(sampleCount);
               int depth = this.vibratoDepth.step(sampleCount);
               // Vibrato adds half of a waveform to this sample's frequency level, using the depth
               // envelope's level as its amplitude.
               frequency += this.waveform(vibratoPhase, depth, this.vibratoRate.shape) >> 1;
               vibratoPhase += (rate * vibratoStep >> 16) + vibratoBase;
            }

            if (this.tremoloRate != null) {
               int rate = this.tremoloRate.step(sampleCount);
               int depth = this.tremoloDepth.step(sampleCount);
               // Tremolo scales amplitude by (32768 + wave/2)/32768, so a depth of 0 leaves it
               // unchanged.
               amplitude = amplitude * ((this.waveform(tremoloPhase, depth, this.tremoloRate.shape) >> 1) + 32768) >> 15;
               tremoloPhase += (rate * tremoloStep >> 16) + tremoloBase;
            }

            for(int voice = 0; voice < 5; ++voice) {
               if (this.voiceLevels[voice] != 0) {
                  int position = sample + voiceOffset[voice];
                  if (position < sampleCount) {
                     outputBuffer[position] += this.waveform(voicePhase[voice], amplitude * voiceGain[voice] >> 15, this.frequencyEnvelope.shape);
                     // The envelope level acts as a 16-bit fraction, so the phase grows by base
                     // plus level*step>>16 and slides from start toward end as the level rises.
                     voicePhase[voice] += (frequency * voiceStep[voice] >> 16) + voiceBase[voice];
                  }
               }
            }
         }

         // gate: alternately silences and passes the signal
         if (this.gateClosed != null) {
            this.gateClosed.reset();
            this.gateOpen.reset();
            int counter = 0;
            // The gate starts silenced. counter grows by 256 per sample and flips muted when it
            // reaches the threshold, so a threshold of 2560 flips every 10 samples.
            boolean muted = true;

            for(int sample = 0; sample < sampleCount; ++sample) {
               int closedLevel = this.gateClosed.step(sampleCount);
               int openLevel = this.gateOpen.step(sampleCount);
               int threshold;
               if (muted) {
                  // The threshold moves from gateClosed.start toward gateClosed.end by the current
                  // level over 256; the muted phase uses gateClosed's level and the open phase
                  // uses gateOpen's.
                  threshold = this.gateClosed.start + ((this.gateClosed.end - this.gateClosed.start) * closedLevel >> 8);
               } else {
                  threshold = this.gateClosed.start + ((this.gateClosed.end - this.gateClosed.start) * openLevel >> 8);
               }

               counter += 256;
               if (counter >= threshold) {
                  counter = 0;
                  muted = !muted;
               }

               if (muted) {
                  outputBuffer[sample] = 0;
               }
            }
         }

         if (this.echoDelay > 0 && this.echoMix > 0) {
            int delay = (int)((double)this.echoDelay * scale);

            // The loop runs forward in place, so the delayed sample already holds its own echo and
            // the repeats decay; echoMix 50 halves each repeat.
            for(int sample = delay; sample < sampleCount; ++sample) {
               outputBuffer[sample] += outputBuffer[sample - delay] * this.echoMix / 100;
            }
         }

         // filter whose coefficients follow filterEnvelope, recomputed every 128 samples
         if (this.filter.bandCounts[0] > 0 || this.filter.bandCounts[1] > 0) {
            this.filterEnvelope.reset();
            int level = this.filterEnvelope.step(sampleCount + 1);
            int forwardCount = this.filter.computeFilter(0, (float)level / 65536.0F);
            int feedbackCount = this.filter.computeFilter(1, (float)level / 65536.0F);
            // The whole filter is skipped when the buffer is shorter than both tap sets together.
            if (sampleCount >= forwardCount + feedbackCount) {
               int sample = 0;
               int limit = feedbackCount;
               if (limit > sampleCount - forwardCount) {
                  limit = sampleCount - forwardCount;
               }

               // The first samples have fewer than feedbackCount earlier outputs, so the feedback
               // sum covers only outputs already written.
               for(; sample < limit; ++sample) {
                  // Filtering is in place: forward taps read indices from sample to
                  // sample+forwardCount, which still hold unfiltered input, while feedback taps
                  // read earlier indices that already hold output.
                  int value = (int)((long)outputBuffer[sample + forwardCount] * FilterState.gain >> 16);

                  for(int tap = 0; tap < forwardCount; ++tap) {
                     value += (int)((long)outputBuffer[sample + forwardCount - 1 - tap] * FilterState.coefficients[0][tap] >> 16);
                  }

                  for(int tap = 0; tap < sample; ++tap) {
                     value -= (int)((long)outputBuffer[sample - 1 - tap] * FilterState.coefficients[1][tap] >> 16);
                  }

                  outputBuffer[sample] = value;
                  // level is advanced at every sample but used only when coefficients are
                  // recomputed after a block.
                  level = this.filterEnvelope.step(sampleCount + 1);
               }

               int blockEnd = 128;

               while(true) {
                  // Blocks end every 128 samples but never reach the last forwardCount samples,
                  // whose look-ahead would pass the buffer end.
                  if (blockEnd > sampleCount - forwardCount) {
                     blockEnd = sampleCount - forwardCount;
                  }

                  for(; sample < blockEnd; ++sample) {
                     int value = (int)((long)outputBuffer[sample + forwardCount] * FilterState.gain >> 16);

                     for(int tap = 0; tap < forwardCount; ++tap) {
                        value += (int)((long)outputBuffer[sample + forwardCount - 1 - tap] * FilterState.coefficients[0][tap] >> 16);
                     }

                     for(int tap = 0; tap < feedbackCount; ++tap) {
                        value -= (int)((long)outputBuffer[sample - 1 - tap] * FilterState.coefficients[1][tap] >> 16);
                     }

                     outputBuffer[sample] = value;
                     level = this.filterEnvelope.step(sampleCount + 1);
                  }

                  if (sample >= sampleCount - forwardCount) {
                     for(; sample < sampleCount; ++sample) {
                        int value = 0;

                        // In the tail, input past the end counts as zero: the gain term is
                        // dropped, and taps start at sample+forwardCount-sampleCount so that no
                        // index reaches sampleCount.
                        for(int tap = sample + forwardCount - sampleCount; tap < forwardCount; ++tap) {
                           value += (int)((long)outputBuffer[sample + forwardCount - 1 - tap] * FilterState.coefficients[0][tap] >> 16);
                        }

                        for(int tap = 0; tap < feedbackCount; ++tap) {
                           value -= (int)((long)outputBuffer[sample - 1 - tap] * FilterState.coefficients[1][tap] >> 16);
                        }

                        outputBuffer[sample] = value;
                        this.filterEnvelope.step(sampleCount + 1);
                     }
                     break;
                  }

                  // Coefficients for the next block come from the envelope level at the last
                  // processed sample.
                  forwardCount = this.filter.computeFilter(0, (float)level / 65536.0F);
                  feedbackCount = this.filter.computeFilter(1, (float)level / 65536.0F);
                  blockEnd += 128;
               }
            }
         }

         // Clamps to signed 16-bit range; for example, 40000 becomes 32767.
         for(int sample = 0; sample < sampleCount; ++sample) {
            if (outputBuffer[sample] < -32768) {
               outputBuffer[sample] = -32768;
            }

            if (outputBuffer[sample] > 32767) {
               outputBuffer[sample] = 32767;
            }
         }

         return outputBuffer;
      }
   }

   SoundSynth() {
      this.voiceLevels = new int[]{0, 0, 0, 0, 0};
      this.voiceDetune = new int[]{0, 0, 0, 0, 0};
      this.voiceDelays = new int[]{0, 0, 0, 0, 0};
      this.echoDelay = 0;
      // Echo is off by default because echoDelay is 0; with echoMix 100, each repeat would be at
      // full strength.
      this.durationMs = 500;
      this.echoMix = 100;
      this.startMs = 0;
   }

   static {
      noiseTable = new int[32768];
      // The fixed seed makes the noise table the same on every run, and each entry is -1 or 1.
      Random random = new Random(0L);

      int i;
      for(i = 0; i < 32768; ++i) {
         SoundSynth.noiseTable[i] = (random.nextInt() & 2) - 1;
      }

      sineTable = new int[32768];

      for(i = 0; i < 32768; ++i) {
         // 5215.1903 is 32768/(2*pi), so the table holds exactly one sine period scaled to plus or
         // minus 16384.
         SoundSynth.sineTable[i] = (int)(Math.sin((double)i / 5215.1903D) * 16384.0D);
      }

      // This buffer bounds render to at most 220500 samples.
      outputBuffer = new int[220500];
      voiceGain = new int[5];
      voicePhase = new int[5];
      voiceOffset = new int[5];
      voiceStep = new int[5];
      voiceBase = new int[5];
   }

   private int[] voiceDelays;
   int startMs;
   private static int[] voiceStep;
   private Envelope filterEnvelope;
   private static int[] sineTable;
   private static int[] outputBuffer;
   private static int[] voiceBase;
   private static int[] voiceOffset;
   private int echoMix;
   private static int[] voiceGain;
   private int echoDelay;
   private Envelope amplitudeEnvelope;
   private Envelope tremoloRate;
   private Envelope gateClosed;
   private Envelope tremoloDepth;
   private int[] voiceDetune;
   private Envelope vibratoDepth;
   private static int[] voicePhase;
   private int[] voiceLevels;
   private Envelope frequencyEnvelope;
   private Envelope vibratoRate;
   int durationMs;
   private static int[] noiseTable;
   private FilterState filter;
   private Envelope gateOpen;
}
