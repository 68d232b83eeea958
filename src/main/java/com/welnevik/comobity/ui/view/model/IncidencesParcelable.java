/*
 * Wraps a VialIncidence so that lists of incidences can travel in a Parcel, for example as an
 * Intent extra. The write and read paths are mirror images: six scalar fields in a fixed order,
 * then a count of updates followed by three ints per update. Any change to one side must be
 * repeated on the other in the same position.
 */
package com.welnevik.comobity.ui.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.welnevik.comobity.domain.VialIncidence;
import com.welnevik.comobity.domain.VialUpdate;

import java.util.ArrayList;
import java.util.List;

public class IncidencesParcelable implements Parcelable {

    public static ArrayList<IncidencesParcelable> createParcelables(List<VialIncidence> incidences) {
        if (incidences == null) {
            // Fails fast on null instead of returning an empty list, so callers must always pass a
            // list.
            throw new IllegalStateException("Incidences list must not be null");
        }
        ArrayList<IncidencesParcelable> ret = new ArrayList<>();
        for (VialIncidence item : incidences) {
            ret.add(new IncidencesParcelable(item));
        }
        return ret;
    }

    private IncidencesParcelable(VialIncidence incidence) {
        this.incidence = incidence;
    }

    private VialIncidence incidence;

    protected IncidencesParcelable(Parcel in) {
        // Java evaluates arguments left to right, so the reads happen in the same order
        // writeToParcel wrote them: id, state, mode, notifText, notifSpeech, groupSize, then the
        // updates.
        incidence = new VialIncidence(in.readString(), in.readInt(), in.readInt(), in.readString(), in.readString(), in.readInt(), readVialUpdateList(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (incidence != null) {
            dest.writeString(incidence.id);
            dest.writeInt(incidence.state);
            dest.writeInt(incidence.mode);
            dest.writeString(incidence.notifText);
            dest.writeString(incidence.notifSpeech);
            dest.writeInt(incidence.groupSize);
            writeVialUpdateList(incidence.updates, dest);
        }
    }


    private void writeVialUpdateList(List<VialUpdate> updates, Parcel dest) {
        // A null update list is written as a count of 0, and it reads back as an empty list, not
        // null.
        final int size = updates == null ? 0 : updates.size();
        dest.writeInt(size);
        if (size > 0) {
            for (VialUpdate item : updates) {
                // Each update takes three ints. With two updates the parcel holds 2 followed by
                // six ints: distance, degrees and flag, twice.
                dest.writeInt(item.distance);
                dest.writeInt(item.degrees);
                // The boolean is encoded as 1 or 0, and readVialUpdateList treats only 1 as true.
                dest.writeInt(item.showText ? 1 : 0);
            }
        }
    }

    private List<VialUpdate> readVialUpdateList(Parcel in) {
        List<VialUpdate> ret = new ArrayList<>();
        final int size = in.readInt();
        // A zero or negative count yields an empty list, so the result is never null.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ret.add(new VialUpdate(in.readInt(), in.readInt(), (in.readInt() == 1)));
            }
        }
        return ret;
    }

    public static final Parcelable.Creator<IncidencesParcelable> CREATOR = new Parcelable.Creator<IncidencesParcelable>() {
        @Override
        public IncidencesParcelable createFromParcel(Parcel in) {
            return new IncidencesParcelable(in);
        }

        @Override
        public IncidencesParcelable[] newArray(int size) {
            return new IncidencesParcelable[size];
        }
    };

    public VialIncidence getIncidence() {
        return incidence;
    }
}
