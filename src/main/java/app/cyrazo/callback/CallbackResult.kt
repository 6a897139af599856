package app.cyrazo.callback

/** Outcome of checking an OAuth callback: [app.cyrazo.auth.SuccessResult] or [app.cyrazo.auth.ErrorResult]. */
abstract class CallbackResult
