/*
 * Runs one event consumer and one event producer on a two-thread pool, both working on one bounded
 * queue of 124 events. The producer reloads unsent events from the repository, and queueEvent adds
 * new ones.
 */
package com.quasarix.comobity.comunication.utils.internal;

import com.welnevik.comobity.core.repository.Repository;
import com.welnevik.comobity.domain.Event;
import com.quasarix.comobity.comunication.net.EventNetConnector;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EventRepository {

    private ThreadPoolExecutor threadPoolExecutor;
    private ArrayBlockingQueue<Event> eventArrayBlockingQueue;
    private EventNetConnector eventNetConnector;
    private Repository repository;

    public EventRepository(Repository repository, EventNetConnector eventNetConnector){
        // Tasks beyond the two threads wait in a five-slot work queue; past that the empty handler
        // drops them with no error, so an extra initProducerThread call can be lost silently.
        this.threadPoolExecutor=new ThreadPoolExecutor(2, 2, 1, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(5), new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {}
        });
        this.eventArrayBlockingQueue= new ArrayBlockingQueue<>(124);
        this.repository=repository;
        this.eventNetConnector=eventNetConnector;
        initConsumerThread();
        initProducerThread();
    }

    private void initConsumerThread(){
        threadPoolExecutor.execute(new EventConsumer(eventArrayBlockingQueue, eventNetConnector, repository));
    }

    public void initProducerThread(){
        threadPoolExecutor.execute(new EventProducer(eventArrayBlockingQueue, repository));
    }

    /**
     * Events with a null or empty id are ignored. put blocks while the queue is full, and since
     * the method is synchronized, other callers wait behind a blocked one.
     */
    public synchronized void queueEvent(Event event) throws InterruptedException {
        if ((event.id!=null) && (!event.id.isEmpty())) {
            this.eventArrayBlockingQueue.put(event);
        }
    }
}
