/*
 * Declares a callback type that is simply a zero-argument Kotlin function.
 */
package app.callbacks;

public interface ActionCallback extends kotlin.jvm.functions.Function0 { }
