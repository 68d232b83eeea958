/*
 * Loads the events not yet sent from the repository and puts each one on the shared queue, once
 * per run. put blocks while the queue is full. On interruption or a repository failure the stack
 * trace is printed and run ends; events already queued stay there.
 */
package com.quasarix.comobity.comunication.utils.internal;

import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.core.repository.RepositoryException;
import com.welnevik.comobity.domain.Event;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class EventProducer implements Runnable {

    protected ArrayBlockingQueue<Event> queue = null;
    private Repository repository;

    public EventProducer(ArrayBlockingQueue<Event> queue, Repository repository){
        this.queue = queue;
        this.repository = repository;
    }

    @Override
    public void run() {
        try {
            List<Event> eventArrayList = repository.getNonSendedEvents();
            for (Event event : eventArrayList) {
                this.queue.put(event);
            }
        } catch (InterruptedException | RepositoryException e) {
            e.printStackTrace();
        }
    }
}
