/*
 * App-wide event bus: post pushes any object into a serialized PublishProcessor and toObservable
 * filters by class, so subscribers see only events posted after subscribing.
 */
package com.garvoza.client.lib.net

import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.subscribers.SerializedSubscriber

object RxBus {
    private val bus : FlowableProcessor<Any> = PublishProcessor.create<Any>().toSerialized()

    @JvmStatic
    fun post(o : Any){
        SerializedSubscriber(bus).onNext(o)
    }

    @JvmStatic
    fun<T> toObservable(eventType: Class<T>):Flowable<T>{
        return this.bus.ofType(eventType)
    }
}
