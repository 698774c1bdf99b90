package unnamed;

final class DualState {

    final void copyFrom(DualState other) {
      this.sampleVector.copyFrom(other.sampleVector);
      this.setBuffer.copyFrom(other.setBuffer);
   }

    @Override
    public final String toString() {
      return "[" + this.sampleVector.toString() + "|" + this.setBuffer.toString() + "]";
   }

    final void mergeFrom(DualState other) {
      this.sampleVector.mergeFrom(other.sampleVector);
      this.setBuffer.add(other.sampleVector);
      this.setBuffer.mergeFrom(other.setBuffer);
   }

    final void reset() {
      this.sampleVector.reset();
      this.setBuffer.reset();
      this.setBuffer.add(this.sampleVector);
   }

    DualState(DualState other) {
       this.sampleVector = new SampleVector();
       this.setBuffer = new SetBuffer();
       this.copyFrom(other);
   }

    public DualState() {
       this.sampleVector = new SampleVector();
       this.setBuffer = new SetBuffer();
   }

    SetBuffer setBuffer;
    SampleVector sampleVector;

}
