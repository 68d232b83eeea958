/*
 * Interactor for the incident screen. Each method builds and returns, without running, a Kommand
 * tagged with the caller's tag. The kommand's action makes one call on the repository, the
 * information source or central data. Repository calls read the session mode and read or write the
 * user state code. Central data reports movement and takes the in-movement incidence event.
 */
package com.welnevik.comobity.interactor;

import com.welnevik.comobity.contract.interactor.IncidentActivateInteractor;
import com.welnevik.comobity.core.comunication.data.CentralData;
import com.welnevik.comobity.core.comunication.information.Information;
import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.domain.constants.UserState;
import com.wokdsem.android.kommander.Action;
import com.wokdsem.android.kommander.Kommand;

public class IncidentActivatorInteractorEntity extends BaseInteractor implements IncidentActivateInteractor {

    private CentralData centralData;

    private Information information;

    private Repository repository;

    public IncidentActivatorInteractorEntity(CentralData centralData, Information information, Repository repository) {
        this.centralData = centralData;
        this.information = information;
        this.repository = repository;
    }

    @Override
    public Kommand<Integer> getMode(String tag) {
        return make(new Action<Integer>() {
            @Override
            public Integer kommandAction() throws Throwable {
                return repository.getMode();
            }
        }, tag);
    }

    @Override
    public Kommand<Void> setIncidentState(String tag) {
        return make(new Action<Void>() {
            @Override
            public Void kommandAction() throws Throwable {
                repository.saveUserState(UserState.INCIDENCE_STATE);
                // A Void kommand can only return null.
                return null;
            }
        }, tag);
    }

    @Override
    public Kommand<Void> setNormalState(String tag) {
        return make(new Action<Void>() {
            @Override
            public Void kommandAction() throws Throwable {
                repository.saveUserState(UserState.NORMAL_STATE);
                return null;
            }
        }, tag);
    }

    @Override
    public Kommand<Integer> getIncidentState(String tag) {
        return make(new Action<Integer>() {
            @Override
            public Integer kommandAction() throws Throwable {
                return repository.getUserState();
            }
        }, tag);
    }

    @Override
    public Kommand<String> requestCurrentDirection(String tag) {
        return make(new Action<String>() {
            @Override
            public String kommandAction() throws Throwable {
                return information.getCurrentDirection();
            }
        }, tag);
    }

    @Override
    public Kommand<Void> incidenceInMovementEvent(String tag) {
        return make(new Action<Void>() {
            @Override
            public Void kommandAction() throws Throwable {
                centralData.incidenceInMovementEvent();
                return null;
            }
        }, tag);
    }

    @Override
    public Kommand<Boolean> isUserInMovement(String tag) {
        return make(new Action<Boolean>() {
            @Override
            public Boolean kommandAction() throws Throwable {
                return centralData.isUserInMovement();
            }
        }, tag);
    }
}
