/*
 * Tests small library classes directly, mostly without any app screen: a combined coroutine
 * context, a thread event loop's task queue and use count, a range sequence that splits text with
 * a delimiter finder, a registry that looks up transcoders and encoders by type, two parcelable
 * types written and read back, a pager accessibility delegate, and a continuation that runs a
 * worker and completes a future. Each test builds the object, drives it with plain calls and
 * compares the results. Only the pager test needs an activity and the main looper. tearDown calls
 * TestSupport.freshProcess after every test.
 */
package com.mibenex.video.blurvideo.evronor.faceblur

import android.app.Activity
import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import android.view.AbsSavedState
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import androidx.concurrent.futures.ResolvableFuture
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.ads2.AdRequestInfoParcel
import app.ads2.AdResponseInfoParcel
import app.coroutine.CombinedContext
import app.eventloop.EventTask
import app.eventloop.ThreadEventLoop
import app.pager.PagerAccessibilityDelegate
import app.pager.PagerSavedState
import app.text.RangeSequence
import app.transcode.Transcoder
import app.transcode.TranscoderEntry
import app.transcode.TranscoderRegistry
import com.google.android.gms.internal.ads.UnitTranscoder
import encoding.EncoderEntry
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The library fragments a caller would use: each test breaks when its piece does. */
@RunWith(RobolectricTestRunner::class)
class LibraryPiecesTest {
    /**
     * a, b and c sit under three different keys (CoroutineName, ContinuationInterceptor, Job), so
     * each can be looked up and removed on its own.
     */
    private val a = CoroutineName("a")
    private val b = Dispatchers.Unconfined
    private val c = Job()

    @After
    fun tearDown() = TestSupport.freshProcess()

    @Test fun combinedContextGetMinusKeyEqualsAndFoldOrder() {
        // Nested as c around (b around a); fold below visits the inner part first, giving the
        // order a, b, c.
        val abc = CombinedContext(c, CombinedContext(b, a))
        assertSame(a, abc[CoroutineName]); assertSame(b, abc[ContinuationInterceptor]); assertSame(c, abc[Job])
        assertNull(abc[CoroutineExceptionHandler])
        // Removing a key that isn't there returns the same instance, not a copy.
        assertSame(abc, abc.minusKey(CoroutineExceptionHandler))
        // Removing the outer element leaves the nested part; removing the middle one rebuilds the
        // context without it.
        assertEquals(CombinedContext(b, a), abc.minusKey(Job))
        assertEquals(CombinedContext(c, a), abc.minusKey(ContinuationInterceptor))
        // Removing one of two elements leaves the bare element, not a combination holding one
        // item.
        assertSame(b, CombinedContext(b, a).minusKey(CoroutineName))
        // equal whatever the order, not equal with another element or another length
        assertEquals(abc, CombinedContext(a, CombinedContext(c, b)))
        // The hash is order-independent too, so equal contexts hash equally.
        assertEquals(abc.hashCode(), CombinedContext(a, CombinedContext(c, b)).hashCode())
        assertNotEquals(abc, CombinedContext(c, CombinedContext(b, CoroutineName("z"))))
        // Checked both ways because every element of the shorter context is in the longer one;
        // equality must also compare length.
        assertNotEquals(abc, CombinedContext(c, b))
        assertNotEquals(CombinedContext(c, b), abc)
        assertEquals(listOf(a, b, c), abc.fold(listOf<CoroutineContext.Element>()) { l, e -> l + e })
    }

    @Test fun threadEventLoopRunsQueuedTasksInOrderAcrossGrowth() {
        val ran = ArrayList<Int>()
        // The anonymous subclass stubs the thread, shutdown and dispatch hooks, so only the queue
        // is exercised, on the test thread.
        val loop = object : ThreadEventLoop() {
            override fun getThread() = Thread.currentThread()
            override fun shutdown() {}
            override fun dispatch(context: CoroutineContext, block: Runnable) {}
        }
        // A task records its number and can run a follow-up, used to enqueue from inside a running
        // task.
        fun task(i: Int, then: (() -> Unit)? = null) = object : EventTask {
            override fun run() { ran.add(i); then?.invoke() }
        }
        // An empty queue reports false and runs nothing.
        assertFalse(loop.runNextTask())
        for (i in 0 until 10) loop.enqueue(task(i))
        // Six of the ten run, so the head now sits six slots in and the enqueues below start from
        // there.
        repeat(6) { assertTrue(loop.runNextTask()) }
        // the ring wraps, then fills with its head in the middle and grows twice
        for (i in 10 until 44) loop.enqueue(task(i))
        // Task 44 enqueues 45 while it runs; the drain loop still reaches it after everything
        // already queued.
        loop.enqueue(task(44) { loop.enqueue(task(45)) })
        while (loop.runNextTask()) { }
        // 0 through 45 in order shows first-in first-out order holds across wrapping and both
        // growths.
        assertEquals((0..45).toList(), ran)
    }

    @Test fun threadEventLoopShutsDownOnlyWhenItsLastUserLeaves() {
        var shutdowns = 0
        val loop = object : ThreadEventLoop() {
            override fun getThread() = Thread.currentThread()
            override fun shutdown() { shutdowns++ }
            override fun dispatch(context: CoroutineContext, block: Runnable) {}
        }
        // Two users are registered; the first decrement leaves one, so shutdown must not run until
        // the second brings the count to zero.
        loop.incrementUseCount(false)
        loop.incrementUseCount(false)
        loop.decrementUseCount()
        assertEquals(0, shutdowns)
        loop.decrementUseCount()
        assertEquals(1, shutdowns)
    }

    @Test fun splitRangeIteratorWithAndWithoutLimit() {
        // From index i, the finder returns the next ',' and a delimiter length of 1, or null when
        // none is left.
        val commas: CharSequence.(Int) -> Pair<Int, Int>? = { i -> indexOf(',', i).takeIf { it >= 0 }?.let { it to 1 } }
        // A limit of 0 splits at every comma; a limit of 2 stops after two pieces, the last
        // holding the rest "b,c" as 2..4.
        assertEquals(listOf(0..0, 2..2, 4..4), RangeSequence("a,b,c", 0, 0, commas).toList())
        assertEquals(listOf(0..0, 2..4), RangeSequence("a,b,c", 0, 2, commas).toList())
        // Starting at 2 skips "a"; the trailing comma yields the empty range 4..3, whose end is
        // below its start.
        assertEquals(listOf(2..2, 4..3), RangeSequence("a,b,", 2, 0, commas).toList())
        // With no delimiter, one range covers the whole text, and a further next throws
        // NoSuchElementException.
        val it = RangeSequence("ab", 0, 0, commas).iterator()
        assertEquals(0..1, it.next())
        assertFalse(it.hasNext())
        assertThrows(NoSuchElementException::class.java) { it.next() }
    }

    @Test fun transcoderRegistryLookups() {
        val wrongFrom = Transcoder { r, _ -> r }; val wrongTo = Transcoder { r, _ -> r }
        val first = Transcoder { r, _ -> r }; val later = Transcoder { r, _ -> r }
        val registry = TranscoderRegistry(0)
        registry.entries.addAll(listOf(TranscoderEntry(String::class.java, String::class.java, wrongFrom),
            TranscoderEntry(Integer::class.java, java.lang.Long::class.java, wrongTo),
            TranscoderEntry(Number::class.java, String::class.java, first),
            TranscoderEntry(Integer::class.java, String::class.java, later)))
        // Lookup for Integer to CharSequence: wrongFrom fails because Integer isn't a String,
        // wrongTo because Long isn't a CharSequence; first and later both fit and first wins by
        // list order, even though later names Integer exactly.
        assertSame(first, registry.findTranscoder(Integer::class.java, CharSequence::class.java))
        // When Integer already is a Number, no entry is needed and UnitTranscoder.INSTANCE comes
        // back.
        assertSame(UnitTranscoder.INSTANCE, registry.findTranscoder(Integer::class.java, Number::class.java))
        // No entry fits and Integer isn't a Binder, so the lookup throws rather than returning
        // null.
        assertThrows(IllegalArgumentException::class.java) { registry.findTranscoder(Integer::class.java, Binder::class.java) }
        val encoders = TranscoderRegistry(1)
        val encoder = object : load.DelayedAction {}
        encoders.entries.add(EncoderEntry(Number::class.java, encoder))
        // Encoders match by supertype too, so the Number entry serves Integer; String has none and
        // gets null, not an exception.
        assertSame(encoder, encoders.findEncoder(Integer::class.java))
        assertNull(encoders.findEncoder(String::class.java))
    }

    @Test fun parcelsSurviveWriteAndReadBack() {
        val binder = Binder()
        // The response nests a second response as its cause and carries a binder, so the round
        // trip covers the nested parcelable and a binder object.
        val response = AdResponseInfoParcel(3, "dom", null, AdResponseInfoParcel(7, "inner", "why", null, null), binder)
        val extras = Bundle().apply { putString("k", "v") }
        val parcel = Parcel.obtain()
        AdRequestInfoParcel("unit", 123456789012L, response, extras, "t", null, "bid", "sig").writeToParcel(parcel, 0)
        // An int written after the object must still be read back after createFromParcel, which
        // proves the reader consumed exactly the bytes the writer wrote.
        parcel.writeInt(4242)
        parcel.setDataPosition(0)
        val read = AdRequestInfoParcel.CREATOR.createFromParcel(parcel)
        assertEquals(4242, parcel.readInt())
        assertEquals(listOf("unit", 123456789012L, "t", null, "bid", "sig", "v"),
            listOf(read.adUnitId, read.timestamp, read.title, read.body, read.bidId, read.signals, read.extras.getString("k")))
        val r = read.responseInfo
        assertEquals(listOf(3, "dom", null, 7, "inner", "why"), listOf(r.code, r.domain, r.message, r.cause.code, r.cause.domain, r.cause.message))
        assertSame(binder, r.causeBinder)
        // The innermost cause, written as null, comes back as null.
        assertNull(r.cause.cause)

        val state = PagerSavedState(AbsSavedState.EMPTY_STATE).apply { position = 3; adapterState = Bundle().apply { putInt("n", 5) } }
        val p2 = Parcel.obtain()
        p2.writeParcelable(state, 0)
        p2.setDataPosition(0)
        // Read through writeParcelable and readParcelable, as a saved view state is, so the
        // CREATOR's class-loader path is what runs.
        val back = p2.readParcelable(javaClass.classLoader, PagerSavedState::class.java)!!
        assertEquals(3, back.position)
        assertEquals(5, (back.adapterState as Bundle).getInt("n"))
        // The EMPTY_STATE super state comes back as the same shared instance.
        assertSame(AbsSavedState.EMPTY_STATE, back.superState)
    }

    @Test fun pagerAccessibilityDelegateScrollsOnePageForwardAndBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = ViewPager(activity)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, o: Any) = view === o
            override fun instantiateItem(container: ViewGroup, position: Int): Any = FrameLayout(activity).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, o: Any) = container.removeView(o as View)
        }
        activity.setContentView(pager)
        // Idling lets the pager lay out and create its pages before the accessibility queries.
        ShadowLooper.idleMainLooper()
        pager.setAccessibilityDelegate(PagerAccessibilityDelegate(0, pager))
        val node = AccessibilityNodeInfo.obtain()
        pager.onInitializeAccessibilityNodeInfo(node)
        assertEquals(ViewPager::class.java.name, node.className)
        assertTrue(node.isScrollable)
        // On page 0 there is nothing behind, so backward fails; forward moves to page 1.
        assertFalse(pager.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null))
        assertTrue(pager.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null))
        assertEquals(1, pager.currentItem)
        // 40 steps of 50 ms give 2 s of virtual time with computeScroll at each step, so the
        // smooth scroll settles before scrolling back.
        repeat(40) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); pager.computeScroll() }
        assertTrue(pager.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null))
        assertEquals(0, pager.currentItem)
    }

    /**
     * The worker returns whatever the lambda gives or throws, so each test picks success or
     * failure.
     */
    class Work(context: Context, params: WorkerParameters, private val result: () -> Result) : CoroutineWorker(context, params) {
        override suspend fun doWork(): Result = result()
    }

    private fun finish(result: () -> ListenableWorker.Result): ResolvableFuture<ListenableWorker.Result> {
        // A direct executor runs each task on the calling thread, so the worker and its future
        // finish inside runBlocking.
        val direct = Executor { it.run() }
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            direct, WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> ResolvableFuture.create() }, ForegroundUpdater { _, _, _ -> ResolvableFuture.create() })
        val continuation = app.worker.WorkerDoWorkContinuation(Work(RuntimeEnvironment.getApplication(), params, result))
        // The continuation is invoked as a suspending call; the future must already be done when
        // it returns.
        runBlocking { continuation(GlobalScope) }
        assertTrue(continuation.future.isDone)
        return continuation.future
    }

    @Test fun workerContinuationCompletesFutureWithResultOrException() {
        val done = ListenableWorker.Result.success(Data.Builder().putInt("n", 1).build())
        assertEquals(done, finish { done }.get())
        // An exception thrown in doWork reaches the future as an ExecutionException whose cause is
        // the original.
        val failure = assertThrows(ExecutionException::class.java) { finish { throw IllegalStateException("boom") }.get() }
        assertEquals("boom", failure.cause!!.message)
    }
}
