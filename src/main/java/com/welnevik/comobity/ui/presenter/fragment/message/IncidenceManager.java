/*
 * Tracks one main incidence, the first of each received list, and turns it into timed advice
 * through an AdviseCallback. A new incidence (none held, or a different id) is advised at once.
 * Its updates are then posted one second apart. Every new list or clear first cancels the
 * previously posted updates, so only the latest schedule is pending.
 */
package com.welnevik.comobity.ui.presenter.fragment.message;

import android.os.Handler;

import com.welnevik.comobity.domain.VialIncidence;
import com.welnevik.comobity.domain.VialUpdate;

import java.util.ArrayList;
import java.util.List;

class IncidenceManager {

    private AdviseCallback adviseCallback;
    /**
     * The incidence currently advised; null before the first valid one and after clear.
     */
    private VialIncidence incidence;
    private List<Runnable> handlerRunnables;
    private Handler handler;

    public IncidenceManager(AdviseCallback adviseCallback) {
        handlerRunnables = new ArrayList<>();
        // Posted runnables run on the looper of the thread that built this object.
        handler = new Handler();
        this.adviseCallback = adviseCallback;
    }

    public void updateIncidences(List<VialIncidence> vialIncidences) {
        // A null or empty list counts as no incidence and clears.
        if(vialIncidences != null && !vialIncidences.isEmpty()) {
            updateMainIncidence(vialIncidences.get(0));
        }else{
            clear();
        }
    }

    public void clear() {
        removeHandleRunnables();
        // The callback gets the incidence held before clearing, which is null if none was held.
        adviseCallback.clearIncidence(incidence);
        incidence = null;
    }

    private boolean isANewIncidence(VialIncidence currentReceivedIncidence) {
        return incidence == null || !incidence.id.equals(currentReceivedIncidence.id);
    }

    private void updateMainIncidence(VialIncidence incidence) {
        // Incidences with a null or empty id are dropped: they neither replace the held one nor
        // cancel its schedule.
        if(incidence.id != null && !"".equals(incidence.id)) {
            boolean isANewIncidence = isANewIncidence(incidence);
            this.incidence = incidence;
            generateAdvises(incidence, incidence.updates, isANewIncidence);
        }
    }

    private void generateAdvises(VialIncidence vialIncidence, List<VialUpdate> updates, boolean isANewIncidence) {
        removeHandleRunnables();

        if(isANewIncidence){
            adviseCallback.advise(vialIncidence);
        }

        // Update i is due after (i + 1) seconds, so three updates fire at 1000, 2000 and 3000 ms.
        // Resending the same incidence restarts this schedule without a fresh immediate advice.
        for(int i = 0; i < updates.size(); i++){
            Runnable runnable = createRunnable(vialIncidence, updates.get(i), i);
            handlerRunnables.add(runnable);
            handler.postDelayed(runnable, (i + 1) * 1000);
        }
    }

    private Runnable createRunnable(final VialIncidence vialIncidence, final VialUpdate vialUpdate, final int i) {
        return new Runnable() {
            @Override
            public void run() {
                // Updates flagged showText repeat the plain advice; the others carry the update
                // and its index.
                if(vialUpdate.showText) {
                    adviseCallback.advise(vialIncidence);
                }else{
                    adviseCallback.advise(vialIncidence, vialUpdate, i);
                }
            }
        };
    }

    private void removeHandleRunnables() {
        for(Runnable runnable : handlerRunnables){
            handler.removeCallbacks(runnable);
        }
        handlerRunnables.clear();
    }

    public interface AdviseCallback{
        void clearIncidence(VialIncidence incidence);
        void advise(VialIncidence mainIncidence);
        void advise(VialIncidence mainIncidence, VialUpdate update, int counterFromZero);
    }
}
