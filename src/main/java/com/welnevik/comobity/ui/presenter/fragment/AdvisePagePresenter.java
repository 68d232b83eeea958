/*
 * Reveals the four advice texts one after another, but only when the caller says this is the first
 * advice shown. A Handler created in the constructor holds the schedule. animateFirstAdviseTexts
 * posts one Runnable per text at staggered delays. Each Runnable calls the matching show method on
 * the view when its delay runs out.
 */
package com.welnevik.comobity.ui.presenter.fragment;

import android.os.Handler;

import com.welnevik.comobity.contract.interactor.Interactor;
import com.welnevik.comobity.contract.ui.fragment.AdvisePageContract;
import com.welnevik.comobity.ui.base.BasePresenter;

public class AdvisePagePresenter extends BasePresenter<AdvisePageContract,Interactor> {

    private Handler handler;

    public AdvisePagePresenter(AdvisePageContract baseView) {
        super(baseView, Interactor.class);
        // new Handler() binds to the looper of the thread that runs the constructor. That thread
        // needs a looper, such as the main thread's, for the posted text callbacks to run on it.
        handler = new Handler();
    }

    public void animateFirstAdviseTexts(boolean isFirstAdvise){
        if(isFirstAdvise){
            // Delays count from this call and are 200 ms apart: the first text at 1000 ms, then
            // 1200, 1400 and 1600 ms. When isFirstAdvise is false, nothing is posted.
            handler.postDelayed(showFirstTextRunnable(),1000);
            handler.postDelayed(showSecondTextRunnable(),1200);
            handler.postDelayed(showThirdTextRunnable(),1400);
            handler.postDelayed(showFourthTextRunnable(),1600);
        }
    }
    private Runnable showFirstTextRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                baseView.showFirstText();
            }
        };
    }
    private Runnable showSecondTextRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                baseView.showSecondText();
            }
        };
    }
    private Runnable showThirdTextRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                baseView.showThirdText();
            }
        };
    }
    private Runnable showFourthTextRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                baseView.showFourthText();
            }
        };
    }

}
