// Stand-in for Huawei HMS (games), which no registry serves: the events client.
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.event.Event;

import java.util.List;

public interface EventsClient {
    Task<List<Event>> getEventList(boolean forceReload);

    Task<List<Event>> getEventListByIds(boolean forceReload, String... eventIds);

    void grow(String eventId, int stepsNum);
}
