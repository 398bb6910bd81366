/*
 * Immutable pair of ints compared by value: equals needs both fields equal, and hashCode is
 * divisionOfBeat * 31 + binaryCodedBeats, so (4, 5) gives 129. toString prints
 * Subdivision(divisionOfBeat=4, binaryCodedBeats=5). Different pairs may share a hash, as (1, 0)
 * and (0, 31) both give 31, but equals tells them apart.
 */
package app.metronome.support;

public final class Subdivision
{
    public final int divisionOfBeat;
    public final int binaryCodedBeats;
    
    public Subdivision(final int divisionOfBeat, final int binaryCodedBeats) {
        this.divisionOfBeat = divisionOfBeat;
        this.binaryCodedBeats = binaryCodedBeats;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Subdivision)) {
            return false;
        }
        final Subdivision subdivision = (Subdivision)o;
        if (this.divisionOfBeat != subdivision.divisionOfBeat) {
            return false;
        }
        return this.binaryCodedBeats == subdivision.binaryCodedBeats;
    }
    
    @Override
    public int hashCode() {
        return this.divisionOfBeat * 31 + this.binaryCodedBeats;
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Subdivision(divisionOfBeat=");
        sb.append(this.divisionOfBeat);
        sb.append(", binaryCodedBeats=");
        sb.append(this.binaryCodedBeats);
        sb.append(')');
        return sb.toString();
    }
}
