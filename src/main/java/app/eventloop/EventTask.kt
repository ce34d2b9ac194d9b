package app.eventloop

/**
 * A task that ThreadEventLoop queues and runs.
 */
interface EventTask : Runnable
