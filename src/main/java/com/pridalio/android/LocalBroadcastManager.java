/*
 * Delivers Intents to BroadcastReceivers inside the same process without going through the system.
 * registerReceiver indexes each receiver two ways: by receiver, to find its filters, and by
 * action, to find candidate records. enqueueBroadcast matches an Intent against the records for
 * its action and queues the matches. It then posts a main-looper message whose handler drains the
 * queue through flushPendingBroadcasts. sendBroadcastSync enqueues and then drains on the calling
 * thread. Both maps and the queue are guarded by the monitor of the receivers map.
 */
package com.pridalio.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A feature that helps you exchange messages within the application. Register BroadcastReceiver through
 * registerReceiver() and unregister it through unregisterReceiver(). After unregistering the BroadcastReceiver
 * object, it cannot receive Intent that is delivered through sendBroadcastSync().
 */
public class LocalBroadcastManager {

    /**
     * One record per registerReceiver call, shared by every action list of its filter; queued
     * marks a record already picked during the current enqueueBroadcast pass and is cleared before
     * that call returns.
     */
    private static class ReceiverRecord {
        final IntentFilter filter;
        final BroadcastReceiver receiver;
        boolean queued;


        ReceiverRecord(@NonNull IntentFilter filter, @NonNull BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }

    /**
     * Pairs an Intent with the receiver records it matched; the list is fixed when the broadcast
     * is queued, and delivery walks that list.
     */
    private static class BroadcastRecord {
        final Intent intent;
        final ArrayList<ReceiverRecord> receivers;


        BroadcastRecord(@NonNull Intent intent, @NonNull ArrayList<ReceiverRecord> receivers) {
            this.intent = intent;
            this.receivers = receivers;
        }
    }

    private static final String TAG = "LocalBroadcastManager";
    private static final boolean DEBUG = false;


    /**
     * Handler message code; enqueueBroadcast checks hasMessages with it so at most one drain
     * request is pending at a time.
     */
    private static final int MSG_EXEC_PENDING = 1;

    /**
     * Created lazily under lock by getInstance.
     */
    private static LocalBroadcastManager instance;
    private static final Object lock = new Object();

    /**
     * Always the application context, because getInstance passes getApplicationContext(); it is
     * handed to every onReceive and used to resolve MIME types.
     */
    private final Context context;
    /**
     * Bound to the main looper, so queued broadcasts are delivered on the main thread.
     */
    private final Handler handler;
    /**
     * Reverse index from receiver to its filters, used by unregisterReceiver to know which action
     * lists to scrub; its monitor also guards actionReceivers and pendingBroadcasts.
     */
    private final Map<BroadcastReceiver, ArrayList<IntentFilter>> receivers = new HashMap<>();
    /**
     * Action to records registered for it; empty lists are removed, so a present list is
     * non-empty.
     */
    private final Map<String, ArrayList<ReceiverRecord>> actionReceivers = new HashMap<>();
    private final ArrayList<BroadcastRecord> pendingBroadcasts = new ArrayList<>();


    /**
     * Constructor that creates a LocalBroadcastManager.
     * Constructor is private in order to implement Singleton.
     *
     * @param context Context to use to create a LocalBroadcastManager.
     */
    private LocalBroadcastManager(@NonNull Context context) {
        this.context = context;
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case MSG_EXEC_PENDING: {
                        flushPendingBroadcasts();
                        break;
                    }
                    default: {
                        super.handleMessage(message);
                    }
                }
            }
        };
    }


    /**
     * Returns a single instance of LocalBroadcastManager.
     *
     * @param context Context to use to create a LocalBroadcastManager.
     * @return LocalBroadcastManager instance created for the specified Context.
     */
    public static LocalBroadcastManager getInstance(@NonNull Context context) {
        // Only the first call's context is used; later calls return the existing instance and
        // ignore their argument.
        synchronized (lock) {
            if (instance == null) {
                instance = new LocalBroadcastManager(context.getApplicationContext());
            }
            return instance;
        }
    }


    /**
     * Each pass copies and clears the queue under the lock, then delivers. It loops until the
     * queue is found empty, so a broadcast queued by a receiver during delivery is delivered in a
     * later pass of the same call.
     */
    private void flushPendingBroadcasts() {
        while (true) {
            BroadcastRecord[] broadcastArray;
            synchronized (receivers) {
                int num = pendingBroadcasts.size();
                if (num <= 0) {
                    return;
                }
                broadcastArray = new BroadcastRecord[num];
                pendingBroadcasts.toArray(broadcastArray);
                pendingBroadcasts.clear();
            }

            // Receivers are called outside the lock
            for (BroadcastRecord br : broadcastArray) {
                // Iterates the list captured when the broadcast was queued, so registrations or
                // removals during delivery do not change who receives this Intent.
                for (int i = 0; i < br.receivers.size(); i++) {
                    br.receivers.get(i).receiver.onReceive(context, br.intent);
                }
            }
        }
    }


    private static void logDebug(String msg) {
        ToastLog.v(TAG, msg);
    }


    /**
     * Method to cancel the registration of a previously registered BroadcastReceiver.
     *
     * @param receiver BroadcastReceiver object that was previously registered using registerReceiver().
     * Receiver to unregister.
     */
    public void unregisterReceiver(@NonNull BroadcastReceiver receiver) {
        synchronized (receivers) {
            // An unknown or already removed receiver yields null, making the call a no-op.
            ArrayList<IntentFilter> filters = receivers.remove(receiver);
            if (filters == null) {
                return;
            }

            for (int i = 0; i < filters.size(); i++) {
                IntentFilter filter = filters.get(i);
                for (int j = 0; j < filter.countActions(); j++) {
                    String action = filter.getAction(j);
                    // This local list shadows the field and holds the records for one action.
                    ArrayList<ReceiverRecord> receivers = actionReceivers.get(action);
                    if (receivers != null) {
                        // Search for records of the same receiver object
                        for (int k = 0; k < receivers.size(); k++) {
                            ReceiverRecord rec = receivers.get(k);
                            // Compares by identity and removes every record of this receiver. The
                            // k-- re-checks the slot that shifted down: with [A, B, A], removing A
                            // at 0 leaves [B, A], k returns to 0, B is kept, then A at 1 is
                            // removed.
                            if (rec.receiver == receiver) {
                                receivers.remove(k);
                                k--;
                            }
                        }
                        // Keeps the rule that actionReceivers never holds an empty list.
                        if (receivers.size() <= 0) {
                            actionReceivers.remove(action);
                        }
                    }
                }
            }
        }
    }


    /**
     * Register to receive the broadcast of the Intent, specified by the IntentFilter.
     *
     * @param receiver BroadcastReceiver object that will receive the broadcast.
     * @param filter IntentFilter object that defines the type of Intent objects to receive.
     */
    public void registerReceiver(@NonNull BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            // A single record is added under each of the filter's actions. Registering the same
            // receiver and filter twice creates two records, so onReceive runs twice per matching
            // broadcast. A filter with no actions is stored but never matched.
            ReceiverRecord entry = new ReceiverRecord(filter, receiver);
            ArrayList<IntentFilter> filters = receivers.get(receiver);
            if (filters == null) {
                filters = new ArrayList<>(1);
                receivers.put(receiver, filters);
            }
            filters.add(filter);
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<ReceiverRecord> entries = actionReceivers.get(action);
                if (entries == null) {
                    entries = new ArrayList<>(1);
                    actionReceivers.put(action, entries);
                }
                entries.add(entry);
            }
        }
    }


    /**
     * Queues the Intent for the matching receivers; it is delivered on the main thread.
     *
     * @param intent Intent delivered to Receivers.
     * @return Whether any Receiver matched the Intent.
     */
    public boolean enqueueBroadcast(@NonNull Intent intent) {
        synchronized (receivers) {
            String action = intent.getAction();
            // For content: data this may query the content resolver to find the MIME type the
            // filter is matched against.
            String type = intent.resolveTypeIfNeeded(context.getContentResolver());
            Uri data = intent.getData();
            String scheme = intent.getScheme();
            Set<String> categories = intent.getCategories();

            boolean debug = ((intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0);
            if (debug) {
                logDebug("Resolving type " + type + " scheme " + scheme + " of intent " + intent);
            }
            // Only records registered under this exact action are candidates; filter.match below
            // still checks type, scheme, data and categories.
            ArrayList<ReceiverRecord> entries = actionReceivers.get(intent.getAction());
            if (entries != null) {
                if (debug) {
                    logDebug("Action list: " + entries);
                }

                ArrayList<ReceiverRecord> receivers = null;
                for (int i = 0; i < entries.size(); i++) {
                    ReceiverRecord receiver = entries.get(i);
                    if (debug) {
                        logDebug("Matching against filter " + receiver.filter);
                    }
                    if (receiver.queued) {
                        if (debug) {
                            logDebug("  Filter's target already added");
                        }
                        continue;
                    }

                    // A non-negative result means a match; failures are the negative NO_MATCH_*
                    // codes decoded below for logging.
                    int match = receiver.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager");
                    if (match >= 0) {
                        if (debug) {
                            logDebug("  Filter matched!  match=0x" + Integer.toHexString(match));
                        }
                        if (receivers == null) {
                            receivers = new ArrayList<>();
                        }
                        receivers.add(receiver);
                        receiver.queued = true;
                    } else {
                        if (debug) {
                            String reason;
                            switch (match) {
                                case IntentFilter.NO_MATCH_ACTION:
                                    reason = "action";
                                    break;
                                case IntentFilter.NO_MATCH_CATEGORY:
                                    reason = "category";
                                    break;
                                case IntentFilter.NO_MATCH_DATA:
                                    reason = "data";
                                    break;
                                case IntentFilter.NO_MATCH_TYPE:
                                    reason = "type";
                                    break;
                                default:
                                    reason = "unknown reason";
                                    break;
                            }
                            logDebug("  Filter did not match: " + reason);
                        }
                    }
                }

                // Clearing queued flags here lets the next enqueueBroadcast start from a clean
                // state.
                if (receivers != null) {
                    for (int i = 0; i < receivers.size(); i++) {
                        receivers.get(i).queued = false;
                    }
                    pendingBroadcasts.add(new BroadcastRecord(intent, receivers));
                    // One pending message is enough, because a single flush drains everything
                    // queued.
                    if (!handler.hasMessages(MSG_EXEC_PENDING)) {
                        handler.sendEmptyMessage(MSG_EXEC_PENDING);
                    }
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * Method to send the specified Intent to the Receiver in the current process synchronously.
     *
     * @param intent Intent to send.
     */
    public void sendBroadcastSync(Intent intent) {
        // The flush runs on the calling thread and delivers every pending broadcast, including
        // ones queued earlier for the main thread. The message already posted later finds the
        // queue empty.
        if (enqueueBroadcast(intent)) {
            flushPendingBroadcasts();
        }
    }

}
