/*
 * Base class for context-aware applications. The constructor stores the given ID and port in
 * iSIM's static fields, builds a ContextManager, subscribes itself to each local sensor and to the
 * sig manager, and then starts a thread on the subclass's run. A sig request is passed to the
 * subclass's joinSig; if it agrees, local sensors are matched and remote ones created. A sig
 * response adds the replying agent and reports it through joinedSig, and willJoinSig performs the
 * same join steps without asking.
 */
package cat.app;

import cat.context.ContextManager;
import cat.sensor.core.LeafSensor;
import cat.sensor.core.Sensor;
import cat.sensor.core.SensorListener;
import cat.sig.Agent;
import cat.sig.Sig;
import cat.sig.SigListener;
import cat.sig.event.SigEvent;
import cat.sig.event.SigRequestEvent;
import cat.sig.event.SigResponseEvent;
import cat.transport.Transport;
import cat.util.iSIM;

import java.util.Objects;
import java.util.Vector;

import transport.protocol.UnicastMessage;

public abstract class ContextApp
  implements SigListener, SensorListener {
    /**
     * update fills this Vector while the app thread reads it through getSensorQueue. update locks
     * the Vector itself, so readers that drain it should lock the same object.
     */
    private Vector eventsQueue = new Vector();
    private ContextManager manager;

    /**
     * The static ID and port are set before appSetUp runs, and the thread starts only after setup.
     * p2pSend and the self check on sig responses read these same static values.
     */
    public ContextApp(String ID, int port) {
        iSIM.PORT = port;
        iSIM.ID = ID;
        appSetUp();
        Thread thread = new Thread(this);
        thread.start();
    }

    public void appSetUp() {
        System.out.println("Creating the ContextManager.");
        manager = new ContextManager();
        System.out.println("Retrieving our available local sensors.");
        Sensor[] sensors = manager.getSensorManager().getAllSensors();
        for (int i = 0; i < sensors.length; i++) {
            System.out.println("  Sensor ID: " + sensors[i].getID() +
                               ",  Type: " +
                               sensors[i].getSensorType());
            // Only sensors present at setup get this app as a listener here.
            sensors[i].addSensorListener(this);
        }

        manager.getSigManager().addSigListener(this);
    }

    /**
     * Sends data to one agent. Each call builds a fresh UnicastMessage addressed to the agent's
     * port that carries this app's own port. The sender is an Agent rebuilt from iSIM.ID and
     * iSIM.PORT, and a new Transport is created for every call.
     */
    public static void p2pSend(Agent agent, Object data) {
        UnicastMessage msg = new UnicastMessage("19", agent.getPort(), iSIM.PORT);
        msg.setContent(data);
        msg.setTo(agent.getPort());
        Agent sender = new Agent(iSIM.ID, iSIM.PORT);
        msg.setSender(sender);
        Transport transport = new Transport();
        transport.sendMessage(msg);
    }

    /**
     * Decides whether to accept a sig request. Returning true makes handleSigEvent join, unless a
     * sig with that id is already known.
     */
    public abstract boolean joinSig(String sig, Vector contextApps,
                                    Vector wantedSensors, Vector givingSensors);

    public abstract void joinedSig(String sig, Agent agent);

    public void handleSigEvent(SigEvent event) {
        if (event instanceof SigRequestEvent) {
            System.out.println("The ContextApp got a SigRequest");

            Vector wantedSensors = ( (SigRequestEvent) event).
                getWantedSensors();
            Vector givingSensors = ( (SigRequestEvent) event).
                getGivingSensors();

            String sigId = event.getSig();
            Vector contextApps = ( (SigRequestEvent) event).getAgents();
            // Both conditions are required: the subclass must agree, and no sig with that id may
            // exist yet. This keeps a repeated request for the same sig from joining it twice.
            if (joinSig(sigId, contextApps, wantedSensors, givingSensors)
                && getContextManager().getSigManager().findSig(sigId) == null) {
                    System.out.println(
                        "   We will join the SIG.  Sending a SigResponse.");

                    // extract wanted sensors
                    Vector wantedSensorsGev = new Vector();

                    // check local sensor list
                    Vector sensorsGev = new Vector();
                    Sensor[] localSensors = manager.getSensorManager().
                        getAllSensors();
                    // Each local, non-remote sensor whose type equals a wanted type goes into both
                    // lists. For example, wanted [3] with local sensors A (type 3), B (type 3,
                    // remote) and C (type 5) gives [A] in both lists. A type listed twice in
                    // wanted adds the same sensor twice.
                    for (int i = 0; i < wantedSensors.size(); i++) {
                        for (int j = 0; j < localSensors.length; j++) {
                            if ( ( (Integer) wantedSensors.elementAt(i)).
                                intValue() ==
                                localSensors[j].getSensorType()
                                && !localSensors[j].isRemote()) {
                                wantedSensorsGev.add(localSensors[j]);
                                sensorsGev.add(localSensors[j]);
                            }
                        }
                    }

                    // add remote sensors
                    for (int i = 0; i < givingSensors.size(); i++) {
                        // One remote LeafSensor is made per offered type, named from the sig id
                        // and the type, e.g. sig "s1" with type 7 gives "remote_s1_7". It is
                        // registered with the sensor manager, listened to by this app and the
                        // history manager, and placed only in the full sensor list.
                        LeafSensor sensor = new LeafSensor("remote_" + sigId +
                            "_" +
                            ( (Integer) givingSensors.elementAt(i)).intValue());
                        sensor.setRemote(true);
                        sensor.setSensorType( (Integer) givingSensors.elementAt(
                            i));
                        manager.getSensorManager().addLeafSensor(sensor.getID(),
                            sensor);
                        sensorsGev.add(sensor);
                        sensor.addSensorListener(this);

                        // add history manager
                        sensor.addSensorListener(manager.getHistoryManager());
                    }
                    manager.getSigManager().joinSig(sigId, wantedSensorsGev,
                        sensorsGev, contextApps, 0, 0);
                    return;
            }
            System.out.println("   We will not join the SIG.");
        }
        else if (event instanceof SigResponseEvent) {
            System.out.println("The ContextApp got a SigResponse");
            Vector givingSensors = ( (SigResponseEvent) event).getGivingSensors();

            String sigId = ( (SigResponseEvent) event).getSig();
            Agent remoteAgent = event.getAgent();

              Sig sig = manager.getSigManager().findSig(sigId);
              // Remote sensors are built only while the sig has no agents. Once another agent has
              // been added, later responses for the same sig create none.
              if (sig.getAgents().size() == 0) {
                // add remote sensors to sig
                for (int i = 0; i < givingSensors.size(); i++) {
                  LeafSensor sensor = new LeafSensor("remote_" + sigId + "_" +
                      ( (Integer) givingSensors.elementAt(i)).intValue());
                  sensor.setRemote(true);
                  sensor.setSensorType( (Integer) givingSensors.elementAt(i));
                  manager.getSensorManager().addLeafSensor(sensor.getID(),
                      sensor);

                  sensor.addSensorListener(this);

                  // add history manager
                  sensor.addSensorListener(manager.getHistoryManager());
                }
              }
              // add agent, unless it is ourselves
              if (!Objects.equals(remoteAgent.getId(), iSIM.ID))
                sig.addAgent(remoteAgent);

              joinedSig(sigId, remoteAgent);
          }
      }

      /**
       * Joins the given sig without asking joinSig, using the same local matching and remote
       * sensor creation as a sig request. If a sig with that id already exists, nothing happens.
       */
      public void willJoinSig(String sig, Vector agents, Vector wantedSensors,
                              Vector givingSensors) {
          if (getContextManager().getSigManager().findSig(sig) == null) {
              System.out.println(
                  "   We will join the SIG.  Sending a SigResponse.");

              // extract wanted sensors
              Vector wantedSensorsGev = new Vector();

              // check local sensor list
              Vector sensorsGev = new Vector();
              Sensor[] localSensors = manager.getSensorManager().
                  getAllSensors();
              for (int i = 0; i < wantedSensors.size(); i++) {
                  for (int j = 0; j < localSensors.length; j++) {
                      if ( ( (Integer) wantedSensors.elementAt(i)).intValue() ==
                          localSensors[j].getSensorType()
                          && !localSensors[j].isRemote()) {
                          wantedSensorsGev.add(localSensors[j]);
                          sensorsGev.add(localSensors[j]);
                      }
                  }
              }

              // add remote sensors
              for (int i = 0; i < givingSensors.size(); i++) {
                  LeafSensor sensor = new LeafSensor("remote_" + sig + "_" +
                      ( (Integer) givingSensors.elementAt(i)).intValue());
                  sensor.setRemote(true);
                  sensor.setSensorType( (Integer) givingSensors.elementAt(i));
                  manager.getSensorManager().addLeafSensor(sensor.getID(),
                      sensor);
                  sensorsGev.add(sensor);
                  sensor.addSensorListener(this);

                  // add history manager
                  sensor.addSensorListener(manager.getHistoryManager());
              }
              manager.getSigManager().joinSig(sig, wantedSensorsGev,
                                              sensorsGev, agents, 0, 0);
          }
      }

      public abstract void run();

      /**
       * Adds any incoming object to the shared queue while holding its lock; nothing in this class
       * removes entries.
       */
      public void update(Object event) {
          synchronized (eventsQueue) {
              eventsQueue.add(event);
          }
      }

       public ContextManager getContextManager() {
           return manager;
       }

      public Vector getSensorQueue()
      {
        return eventsQueue;
      }
  }
