package app.chat

import R.X_2

/** Sends the reply text, or reports an empty reply when it is blank. */
class SendReplyAction2(
    val viewModel: MessagesViewModel,
    val threadId: Long,
    val replyText: X_2
) : y3.a_2<Any?> {

    override fun invoke(): Any? {
        // The text is read once, so the blank check and the send see the same value. It is sent
        // untrimmed.
        val value = replyText.value as String
        val viewModel = this.viewModel
        if (O4.g_2.w0(value)) {
            Q4.C_2.u(androidx.lifecycle.J_2.i(viewModel), null, 0, EmptyReplyJob(viewModel, null), 3)
        } else {
            Q4.C_2.u(androidx.lifecycle.J_2.i(viewModel), null, 0, SendReplyJob(viewModel, threadId, value, null), 3)
        }
        return l3.r_2.a
    }
}
