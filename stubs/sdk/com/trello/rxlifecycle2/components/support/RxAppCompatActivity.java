// Stand-in for RxLifecycle's components module (com.trello.rxlifecycle2.components.support.RxAppCompatActivity):
// the served 2.2.2 AAR extends the old support appcompat-v7, so this one extends androidx
// AppCompatActivity. The binding itself is the served rxlifecycle core (RxLifecycle.bind).
package com.trello.rxlifecycle2.components.support;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.OutsideLifecycleException;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Unlike the library's class, this stub offers no lifecycle() or bindUntilEvent();
 * bindToLifecycle() is the only binding.
 */
public abstract class RxAppCompatActivity extends AppCompatActivity {

    private enum Event {
        CREATE, START, RESUME, PAUSE, STOP, DESTROY
    }

    /** The event that ends a subscription made during each lifecycle event. */
    private static final Function<Event, Event> CORRESPONDING_EVENTS = new Function<Event, Event>() {
        @Override
        public Event apply(Event event) {
            switch (event) {
                case CREATE:
                    return Event.DESTROY;
                case START:
                    return Event.STOP;
                case RESUME:
                    return Event.PAUSE;
                case PAUSE:
                    return Event.STOP;
                case STOP:
                    return Event.DESTROY;
                default:
                    throw new OutsideLifecycleException("Cannot bind to Activity lifecycle after destroy.");
            }
        }
    };

    private final BehaviorSubject<Event> lifecycleSubject = BehaviorSubject.create();

    /** Ends the stream at the lifecycle event that matches the current one (e.g. RESUME → PAUSE). */
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, CORRESPONDING_EVENTS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(Event.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(Event.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(Event.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(Event.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(Event.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(Event.DESTROY);
        super.onDestroy();
    }
}
