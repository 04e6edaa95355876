/*
 * Hands an asynchronous HTTP outcome to a waiting thread: each callback stores the response or the
 * exception in the shared map under its own key, then wakes every thread waiting on that map.
 */
package unnamed;

import java.util.Map;

final class BlockingCallback
  implements ResponseCallback {
  final Map resultMap;

  @Override
  public void onResponse(HttpResponse response) {
    synchronized (resultMap) {
      resultMap.put(StringTable.strings[0x10f5 & ~0x3b0e], response);
      resultMap.notifyAll();
    }
  }

  @Override
  public void onError(Exception e) {
    synchronized (resultMap) {
      resultMap.put(StringTable.strings[0x45f2 & ~0x5d0f], e);
      resultMap.notifyAll();
    }
  }

  BlockingCallback(Map result) {
    resultMap = result;
  }
}
