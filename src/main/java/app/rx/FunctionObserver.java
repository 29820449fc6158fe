/*
 * Implements RxDogTag's ObserverHandler through its default methods alone and stores a
 * one-argument Kotlin function as callback.
 */
package app.rx;

import com.uber.rxdogtag.ObserverHandler;

import kotlin.jvm.functions.Function1;

public final class FunctionObserver implements ObserverHandler {
   public final Function1 callback;

   public FunctionObserver(Function1 callback) {
      this.callback = callback;
   }
}
