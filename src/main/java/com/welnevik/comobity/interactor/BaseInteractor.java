/*
 * Base for the interactors. On construction it fetches the shared injector and the kommand
 * executor. It wraps actions into tagged Kommands and cancels them by tag.
 */
package com.welnevik.comobity.interactor;

import com.welnevik.comobity.contract.interactor.Interactor;
import com.welnevik.comobity.instrument.InjectorHelper;
import com.zennetec.android.components.inject.Injector;
import com.wokdsem.android.kommander.Action;
import com.wokdsem.android.kommander.Kommand;
import com.wokdsem.android.kommander.Kommander;

public class BaseInteractor implements Interactor {

    protected Injector injector;

    protected Kommander kommandExecutor;

    /**
     * Reads the global injector, so InjectorHelper must be ready before any interactor is
     * constructed.
     */
    public BaseInteractor() {
        injector = InjectorHelper.getInjector();
        kommandExecutor = injector.inject(Kommander.class);
    }

    protected <T> Kommand<T> make(Action<T> action, String tag) {
        Kommand<T> kommand = kommandExecutor.makeKommand(action);
        // The tag groups kommands, so cancelRequest with that tag cancels every kommand made with
        // it.
        kommand.setTag(tag);
        return kommand;
    }

    @Override
    public final void cancelRequest(String tag) {
        kommandExecutor.cancelKommands(tag);
    }
}
