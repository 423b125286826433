/*
 * Matches desired connection entries by key against incoming connection infos and copies name,
 * value and type into the paired existing entries. updateConnections first indexes the infos by
 * their a field. For each desired key it then takes the fields from the matching info, or from the
 * client info when no info matches. It returns false as soon as an unmatched key's client info
 * disagrees with its desired entry, and entries already processed keep their changes. Both maps
 * must be set before the call.
 */
package app.media;

import fm.liveswitch.ClientInfo;
import fm.liveswitch.ConnectionInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class ConnectionRegistry {
  public HashMap<String, FitLayout> desiredConnections;

  public HashMap<String, FitLayout> existingConnections;

  public ConnectionRegistry() {
  }

  public boolean updateConnections(ClientInfo clientInfo, ConnectionInfo[] connectionInfos) {
    HashMap connectionInfoMap = new HashMap();
    {
      // connectionInfos must not be null. An empty array makes every desired key fall back to the
      // client info.
      for (int i = 0, n = connectionInfos.length; i < n; i++) {
        ConnectionInfo connectionInfo = connectionInfos[i];
        // A later info with the same a replaces the earlier one, so the last duplicate wins.
        connectionInfoMap.put(connectionInfo.a, connectionInfo);
      }
    }

    ArrayList list = new ArrayList();
    {
      for (String key : this.desiredConnections.keySet()) {
        FitLayout desired = this.desiredConnections.get(key);
        // existingConnections needs an entry for every desired key, or the assignments below throw
        // NullPointerException.
        FitLayout existing = this.existingConnections.get(key);
        boolean found;
        ConnectionInfo connectionInfo;

        if (connectionInfoMap.containsKey(key)) {
          connectionInfo = (ConnectionInfo) connectionInfoMap.get(key);
          found = true;
        } else {
          connectionInfo = null;
          found = false;
        }

        String name;
        String id;
        String value;
        String tag;
        String type;
        String label;
        String[] ids;
        String extra;

        if (found) {
          name = connectionInfo.w;  id = connectionInfo.v; value = connectionInfo.k;  tag = connectionInfo.j_4;  type = connectionInfo.f; label = connectionInfo.h; ids = connectionInfo.g;  extra = connectionInfo.s; 
        } else {
          // Without a matching connection the client info must agree with the desired entry.
          if (!StringMatcher.areEqual(clientInfo.q, desired.name)
            || !StringMatcher.areEqual(clientInfo.f, desired.value)
            || !StringMatcher.areEqual(clientInfo.a, desired.type)) {
            // For example, a desired name "x" with a client q of "y" ends the method here. Keys
            // visited before this one have already been updated.
            return false;
          }

          // The client info has no counterpart for extra, so it stays null on this path.
          name = clientInfo.q;  id = clientInfo.p; value = clientInfo.f;  tag = clientInfo.e;  type = clientInfo.a; label = clientInfo.o; ids = clientInfo.m;  extra = null; 
        }

        existing.name = name;
        existing.value = value;
        existing.type = type;

        list.add(new ConnectionUpdate(desired, existing, name, id, value, tag, type, label, ids, key, extra));
      }
    }

    ConnectionUpdate[] updates = (ConnectionUpdate[]) list.toArray(new ConnectionUpdate[0]);

    return true;
  }

  public ConnectionRegistry(ConnectionRegistryMarker marker) {
  }
}
