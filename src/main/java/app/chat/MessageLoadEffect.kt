package app.chat

import N.p1_2

import R.X_2

/** Loads the thread and then keeps collecting the view model's events. */
class MessageLoadEffect2(
    val viewModel: MessagesViewModel,
    val threadId: Long,
    val listState: p1_2,
    val primaryState: X_2,
    val secondaryState: X_2,
    completion: p3.d_2<Any?>?
) : r3.i(2, completion), y3.n_2<Any?, Any?, Any?> {
    var label: Int = 0

    /**
     * Returns a fresh instance with the same captured state and label 0; value is not used.
     */
    override fun create(value: Any?, completion: p3.d_2<*>): p3.d_2<l3.r_2> {
        val primaryState = this.primaryState
        val secondaryState = this.secondaryState
        @Suppress("UNCHECKED_CAST")
        return MessageLoadEffect2(viewModel, threadId, listState, primaryState, secondaryState, completion as p3.d_2<Any?>)
    }

    /**
     * Runs a fresh instance and always reports COROUTINE_SUSPENDED, whatever invokeSuspend
     * returned.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        (create(p1, p2 as p3.d_2<*>) as MessageLoadEffect2).invokeSuspend(l3.r_2.a)
        return q3.a_2.COROUTINE_SUSPENDED
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = q3.a_2.COROUTINE_SUSPENDED
        val state = this.label
        // Label 1 is the only resume point; any other nonzero label throws.
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            a0.a_2.z(result)
        } else {
            a0.a_2.z(result)
            val viewModel = this.viewModel
            val scope: I1.a_2 = androidx.lifecycle.J_2.i(viewModel)
            val threadId = this.threadId
            // The load is handed to the view model's scope first. Collection starts after it on
            // this coroutine.
            Q4.C_2.u(scope, null, 0, LoadThreadJob(viewModel, threadId, null), 3)
            val secondaryState = this.secondaryState
            val listState = listState
            val primaryState = this.primaryState
            val collector = O.h_2(listState, primaryState, secondaryState, 6)
            // Set before collecting, so a later resume enters the label-1 branch.
            this.label = 1
            // The collection never completes normally
            if (viewModel.events.o.collect(collector, this) == suspended) {
                return suspended
            }
        }
        // Reached after a resume, or when collect returns without suspending. Both end by throwing
        // E2.b_2().
        throw E2.b_2()
    }
}
