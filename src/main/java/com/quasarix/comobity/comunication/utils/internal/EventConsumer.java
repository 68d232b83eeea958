package com.quasarix.comobity.comunication.utils.internal;

import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.core.repository.RepositoryException;
import com.welnevik.comobity.domain.Event;
import com.quasarix.comobity.comunication.net.EventNetConnector;
import com.quasarix.comobity.comunication.net.nethelper.NetDataConnectorException;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * Runs for the life of its pool thread: takes each queued event and sends it. An event that can't
 * be sent is saved to the repository, where the next EventProducer run finds it again.
 */
public class EventConsumer implements Runnable {

    protected ArrayBlockingQueue<Event> queue = null;
    private EventNetConnector eventNetConnector;
    private Repository repository;

    public EventConsumer(ArrayBlockingQueue<Event> queue, EventNetConnector eventNetConnector, Repository repository){
        this.queue = queue;
        this.eventNetConnector = eventNetConnector;
        this.repository = repository;
    }

    @Override
    public void run() {
        try {
            while (true) {
                // take blocks while the queue is empty. An interrupt ends the consumer.
                Event event = this.queue.take();
                sendOrSave(event);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void sendOrSave(Event event) {
        try {
            eventNetConnector.sendEvent(event);
        } catch (NetDataConnectorException | RuntimeException sendError) {
            // A runtime failure is kept as well: it must not end the pool's only consumer.
            try {
                repository.saveEvent(event);
            } catch (RepositoryException e) {
                // The event is lost; failures are only printed, as in EventProducer.
                e.printStackTrace();
            }
        }
    }
}
