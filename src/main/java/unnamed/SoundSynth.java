package unnamed;

import java.util.Random;

final class SoundSynth {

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
         return ((phase & 32767) * amplitude >> 14) - amplitude;
      } else if (shape == 4) {
         return noiseTable[phase / 2607 & 32767] * amplitude;
      } else {
         return 0;
      }
   }

   final void load(Object[] params) {
      this.ampEnvelope = new Envelope();
      this.ampEnvelope.load(params);
      this.ampLfo = new Envelope();
      this.ampLfo.load(params);
      if (ParamFlagReader.read(false, params) != 0) {
         int[] counters = (int[])params[1];
         counters[0] -= 645494553;
         this.filterEnvelope = new Envelope();
         this.filterEnvelope.load(params);
         this.filterLfo = new Envelope();
         this.filterLfo.load(params);
      }

      if (ParamFlagReader.read(false, params) != 0) {
         int[] counters = (int[])params[1];
         counters[0] -= 645494553;
         this.pitchEnvelope = new Envelope();
         this.pitchEnvelope.load(params);
         this.pitchLfo = new Envelope();
         this.pitchLfo.load(params);
      }

      if (ParamFlagReader.read(false, params) != 0) {
         int[] counters = (int[])params[1];
         counters[0] -= 645494553;
         this.modEnvelope = new Envelope();
         this.modEnvelope.load(params);
         this.modLfo = new Envelope();
         this.modLfo.load(params);
      }

      int level;
      int voice;
      for(voice = 0; voice < 10; ++voice) {
         level = ParamIndexReader.read(25271, params);
         if (level == 0) {
            break;
         }

         this.voiceLevels[voice] = level;
         this.voiceDetune[voice] = ByteReader.readByte(params, (byte)84);
         this.voiceDelays[voice] = ParamIndexReader.read(25271, params);
      }

      this.startOffset = ParamIndexReader.read(25271, params);
      this.reverbMix = ParamIndexReader.read(25271, params);
      this.baseVolume = ParamIndexReader.read(-61, params);
      this.basePan = ParamIndexReader.read(-86, params);
      this.filter = new FilterState();
      this.echoEnvelope = new Envelope();
      this.filter.readParams(params, this.echoEnvelope);
   }

   final int[] render(int sampleCount, int duration) {
      ArrayUtil.clearRange(outputBuffer, 0, sampleCount);
      if (duration < 10) {
         return outputBuffer;
      } else {
         double scale = (double)sampleCount / (double)duration;
         this.ampEnvelope.reset();
         this.ampLfo.reset();
         int filterStep = 0;
         int filterBase = 0;
         int filterPhase = 0;
         if (this.filterEnvelope != null) {
            this.filterEnvelope.reset();
            this.filterLfo.reset();
            filterStep = (int)(32.768D * (double)(this.filterEnvelope.end - this.filterEnvelope.start) / scale);
            filterBase = (int)(32.768D * (double)this.filterEnvelope.start / scale);
         }

         int pitchStep = 0;
         int pitchBase = 0;
         int pitchPhase = 0;
         if (this.pitchEnvelope != null) {
            this.pitchEnvelope.reset();
            this.pitchLfo.reset();
            pitchStep = (int)(32.768D * (double)(this.pitchEnvelope.end - this.pitchEnvelope.start) / scale);
            pitchBase = (int)(32.768D * (double)this.pitchEnvelope.start / scale);
         }

         for(int voice = 0; voice < 5; ++voice) {
            if (this.voiceLevels[voice] != 0) {
               voicePhase[voice] = 0;
               voiceOffset[voice] = (int)((double)this.voiceDelays[voice] * scale);
               voiceGain[voice] = this.voiceLevels[voice] * 128 * 128 / 100;
               voiceStep[voice] = (int)(32.768D * (double)(this.ampEnvelope.end - this.ampEnvelope.start) * Math.pow(1.0057929410678534D, (double)this.voiceDetune[voice]) / scale);
               voiceAccum[voice] = (int)(32.768D * (double)this.ampEnvelope.start / scale);
            }
         }

         for(int sample = 0; sample < sampleCount; ++sample) {
            int frequency = this.ampEnvelope.step(sampleCount);
            int amplitude = this.ampLfo.step(sampleCount);
            if (this.filterEnvelope != null) {
               int rate = this.filterEnvelope.step(sampleCount);
               int depth = this.filterLfo.step(sampleCount);
               frequency += this.waveform(filterPhase, depth, this.filterEnvelope.shape) >> 1;
               filterPhase += (rate * filterStep >> 16) + filterBase;
            }

            if (this.pitchEnvelope != null) {
               int rate = this.pitchEnvelope.step(sampleCount);
               int depth = this.pitchLfo.step(sampleCount);
               amplitude = amplitude * ((this.waveform(pitchPhase, depth, this.pitchEnvelope.shape) >> 1) + 32768) >> 15;
               pitchPhase += (rate * pitchStep >> 16) + pitchBase;
            }

            for(int voice = 0; voice < 5; ++voice) {
               if (this.voiceLevels[voice] != 0) {
                  int position = sample + voiceOffset[voice];
                  if (position < sampleCount) {
                     outputBuffer[position] += this.waveform(voicePhase[voice], amplitude * voiceGain[voice] >> 15, this.ampEnvelope.shape);
                     voicePhase[voice] += (frequency * voiceStep[voice] >> 16) + voiceAccum[voice];
                  }
               }
            }
         }

         // gate: alternately silences and passes the signal
         if (this.modEnvelope != null) {
            this.modEnvelope.reset();
            this.modLfo.reset();
            int counter = 0;
            boolean muted = true;

            for(int sample = 0; sample < sampleCount; ++sample) {
               int onValue = this.modEnvelope.step(sampleCount);
               int offValue = this.modLfo.step(sampleCount);
               int threshold;
               if (muted) {
                  threshold = this.modEnvelope.start + ((this.modEnvelope.end - this.modEnvelope.start) * onValue >> 8);
               } else {
                  threshold = this.modEnvelope.start + ((this.modEnvelope.end - this.modEnvelope.start) * offValue >> 8);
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

         if (this.startOffset > 0 && this.reverbMix > 0) {
            int delay = (int)((double)this.startOffset * scale);

            for(int sample = delay; sample < sampleCount; ++sample) {
               outputBuffer[sample] += outputBuffer[sample - delay] * this.reverbMix / 100;
            }
         }

         // filter whose coefficients follow echoEnvelope, recomputed every 128 samples
         if (this.filter.bandCounts[0] > 0 || this.filter.bandCounts[1] > 0) {
            this.echoEnvelope.reset();
            int level = this.echoEnvelope.step(sampleCount + 1);
            int forwardCount = this.filter.computeFilter(0, (float)level / 65536.0F);
            int feedbackCount = this.filter.computeFilter(1, (float)level / 65536.0F);
            if (sampleCount >= forwardCount + feedbackCount) {
               int sample = 0;
               int limit = feedbackCount;
               if (limit > sampleCount - forwardCount) {
                  limit = sampleCount - forwardCount;
               }

               for(; sample < limit; ++sample) {
                  int value = (int)((long)outputBuffer[sample + forwardCount] * FilterState.sampleRateShift >> 16);

                  for(int tap = 0; tap < forwardCount; ++tap) {
                     value += (int)((long)outputBuffer[sample + forwardCount - 1 - tap] * FilterState.tableValues[0][tap] >> 16);
                  }

                  for(int tap = 0; tap < sample; ++tap) {
                     value -= (int)((long)outputBuffer[sample - 1 - tap] * FilterState.tableValues[1][tap] >> 16);
                  }

                  outputBuffer[sample] = value;
                  level = this.echoEnvelope.step(sampleCount + 1);
               }

               int blockEnd = 128;

               while(true) {
                  if (blockEnd > sampleCount - forwardCount) {
                     blockEnd = sampleCount - forwardCount;
                  }

                  for(; sample < blockEnd; ++sample) {
                     int value = (int)((long)outputBuffer[sample + forwardCount] * FilterState.sampleRateShift >> 16);

                     for(int tap = 0; tap < forwardCount; ++tap) {
                        value += (int)((long)outputBuffer[sample + forwardCount - 1 - tap] * FilterState.tableValues[0][tap] >> 16);
                     }

                     for(int tap = 0; tap < feedbackCount; ++tap) {
                        value -= (int)((long)outputBuffer[sample - 1 - tap] * FilterState.tableValues[1][tap] >> 16);
                     }

                     outputBuffer[sample] = value;
                     level = this.echoEnvelope.step(sampleCount + 1);
                  }

                  if (sample >= sampleCount - forwardCount) {
                     for(; sample < sampleCount; ++sample) {
                        int value = 0;

                        for(int tap = sample + forwardCount - sampleCount; tap < forwardCount; ++tap) {
                           value += (int)((long)outputBuffer[sample + forwardCount - 1 - tap] * FilterState.tableValues[0][tap] >> 16);
                        }

                        for(int tap = 0; tap < feedbackCount; ++tap) {
                           value -= (int)((long)outputBuffer[sample - 1 - tap] * FilterState.tableValues[1][tap] >> 16);
                        }

                        outputBuffer[sample] = value;
                        this.echoEnvelope.step(sampleCount + 1);
                     }
                     break;
                  }

                  forwardCount = this.filter.computeFilter(0, (float)level / 65536.0F);
                  feedbackCount = this.filter.computeFilter(1, (float)level / 65536.0F);
                  blockEnd += 128;
               }
            }
         }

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
      this.startOffset = 0;
      this.baseVolume = 500;
      this.reverbMix = 100;
      this.basePan = 0;
   }

   static {
      noiseTable = new int[32768];
      Random random = new Random(0L);

      int i;
      for(i = 0; i < 32768; ++i) {
         SoundSynth.noiseTable[i] = (random.nextInt() & 2) - 1;
      }

      sineTable = new int[32768];

      for(i = 0; i < 32768; ++i) {
         SoundSynth.sineTable[i] = (int)(Math.sin((double)i / 5215.1903D) * 16384.0D);
      }

      outputBuffer = new int[220500];
      voiceGain = new int[5];
      voicePhase = new int[5];
      voiceOffset = new int[5];
      voiceStep = new int[5];
      voiceAccum = new int[5];
   }

   private int[] voiceDelays;
   int basePan;
   private static int[] voiceStep;
   private Envelope echoEnvelope;
   private static int[] sineTable;
   private static int[] outputBuffer;
   private static int[] voiceAccum;
   private static int[] voiceOffset;
   private int reverbMix;
   private static int[] voiceGain;
   private int startOffset;
   private Envelope ampLfo;
   private Envelope pitchEnvelope;
   private Envelope modEnvelope;
   private Envelope pitchLfo;
   private int[] voiceDetune;
   private Envelope filterLfo;
   private static int[] voicePhase;
   private int[] voiceLevels;
   private Envelope ampEnvelope;
   private Envelope filterEnvelope;
   int baseVolume;
   private static int[] noiseTable;
   private FilterState filter;
   private Envelope modLfo;
}
