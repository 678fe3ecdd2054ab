/*
 * Turns transport messages into readings and status changes for one LeafSensor, acting as the
 * socket listener that feeds it. incomingMessage branches first on the leaf's sensor type and then
 * on the message's class. Matching data becomes a Value passed to newRawData, and an error report
 * about the matching message kind moves the leaf's status to UNKNOWN or DOWN. For GPS,
 * temperature, sound, light and pulse, a local reading must come from iSIM.ISIM_PORT with no
 * sender while the leaf is not remote, and a remote reading needs a remote leaf and an Agent
 * sender. The other kinds are unicast messages matched on the integer carried in their text field.
 */
package cat.sensor.core;

import cat.sensor.util.SensorOntology;
import cat.sensor.util.Value;
import cat.sig.Agent;
import cat.util.iSIM;

import transport.SocketReceiverListener;
import transport.protocol.BioMessage;
import transport.protocol.ErrorMessage;
import transport.protocol.ExceptionMessage;
import transport.protocol.Message;
import transport.protocol.NMEAMessage;
import transport.protocol.RoomMessage;
import transport.protocol.UnicastMessage;

/**
 * The leaf is the only state, so each proxy serves one sensor and reads its type and remote flag
 * afresh on every message.
 */
public class SensorProxy implements SocketReceiverListener {
    private LeafSensor leafSensor;

    /**
     * The leaf is stored as given; a null leaf makes the first incomingMessage call fail on
     * getSensorType.
     */
    public SensorProxy(LeafSensor leafSensor) {
        this.leafSensor = leafSensor;
    }

    /**
     * Handles one message; a message that matches no branch for the current sensor type is dropped
     * without effect.
     */
    public void incomingMessage(Message msg) {
        Value value;

        // Types without their own case fall to default, which accepts only unicast data tagged
        // with the leaf's own type.
        switch (leafSensor.getSensorType()) {
            case SensorOntology.GPS:
                // All four tests must hold for a local fix; for example, the same NMEA message
                // with a sender set is not local and is used only if the leaf is remote.
                if (msg instanceof NMEAMessage && msg.getFrom() == iSIM.ISIM_PORT && msg.getSender() == null && !leafSensor.isRemote()) {
                    // Local data
                    value = new Value(new Double(((NMEAMessage) msg).getLatitude()),
                            new Double(((NMEAMessage) msg).getLongitude()));
                    leafSensor.newRawData(value);

                } else if (msg instanceof ErrorMessage) {
                    // An ErrorMessage wrapping a message of this sensor's kind marks the leaf
                    // UNKNOWN, while error reports about other kinds leave its status alone.
                    if (((ErrorMessage) msg).getMessage() instanceof NMEAMessage) {
                        leafSensor.setStatus(Status.UNKNOWN);
                    } else if (msg instanceof ExceptionMessage && ((ExceptionMessage) msg).getMessage() instanceof NMEAMessage) {
                        // Tried only when the test above fails, and needs an ExceptionMessage
                        // whose wrapped message is NMEA; that case marks the leaf DOWN instead of
                        // UNKNOWN.
                        leafSensor.setStatus(Status.DOWN);
                    }

                } else if (msg instanceof NMEAMessage && leafSensor.isRemote() && msg.getSender() != null && msg.getSender() instanceof Agent) {
                    // Remote data
                    value = new Value(new Double(((NMEAMessage) msg).getLatitude()),
                            new Double(((NMEAMessage) msg).getLongitude()), (Agent) msg.getSender(), true);
                    // The sender Agent and the true flag are stored with the reading; a remote
                    // leaf ignores local-port messages because the local branch requires the leaf
                    // not to be remote.
                    leafSensor.newRawData(value);
                }
                break;

            case SensorOntology.TEMPERATURE:
                // Temperature, sound and light all read the same room object from a RoomMessage,
                // each taking its own field, under the same local and remote rules as GPS.
                if (msg instanceof RoomMessage && msg.getFrom() == iSIM.ISIM_PORT && msg.getSender() == null && !leafSensor.isRemote()) {
                    // Local data
                    value = new Value(new Double(((RoomMessage) msg).getRoom().getTemperature()));
                    leafSensor.newRawData(value);

                } else if (msg instanceof ErrorMessage) {
                    if (((ErrorMessage) msg).getMessage() instanceof RoomMessage) {
                        leafSensor.setStatus(Status.UNKNOWN);

                    } else if (msg instanceof ExceptionMessage && ((ExceptionMessage) msg).getMessage() instanceof RoomMessage) {
                        leafSensor.setStatus(Status.DOWN);

                    }
                } else if (msg instanceof RoomMessage && leafSensor.isRemote() && msg.getSender() != null && msg.getSender() instanceof Agent) {
                    // Remote data
                    value = new Value(new Double(((RoomMessage) msg).getRoom().getTemperature()),
                            (Agent) msg.getSender(), true);
                    leafSensor.newRawData(value);


                }
                break;

            case SensorOntology.SOUNDLEVEL:
                // Sound level is taken from the room's getSound value.
                if (msg instanceof RoomMessage && msg.getFrom() == iSIM.ISIM_PORT && msg.getSender() == null && !leafSensor.isRemote()) {
                    // Local data
                    value = new Value(new Double(((RoomMessage) msg).getRoom().getSound()));
                    leafSensor.newRawData(value);


                } else if (msg instanceof ErrorMessage) {
                    if (((ErrorMessage) msg).getMessage() instanceof RoomMessage) {
                        leafSensor.setStatus(Status.UNKNOWN);

                    } else if (msg instanceof ExceptionMessage && ((ExceptionMessage) msg).getMessage() instanceof RoomMessage) {
                        leafSensor.setStatus(Status.DOWN);

                    }
                } else if (msg instanceof RoomMessage && leafSensor.isRemote() && msg.getSender() != null && msg.getSender() instanceof Agent) {
                    // Remote data
                    value = new Value(new Double(((RoomMessage) msg).getRoom().getSound()), (Agent) msg.getSender(),
                            true);
                    leafSensor.newRawData(value);

                }
                break;

            case SensorOntology.LIGHTLEVEL:
                // Light level is taken from the room's getVisibility value.
                if (msg instanceof RoomMessage && msg.getFrom() == iSIM.ISIM_PORT && msg.getSender() == null && !leafSensor.isRemote()) {
                    // Local data
                    value = new Value(new Double(((RoomMessage) msg).getRoom().getVisibility()));
                    leafSensor.newRawData(value);

                } else if (msg instanceof ErrorMessage) {
                    if (((ErrorMessage) msg).getMessage() instanceof RoomMessage) {
                        leafSensor.setStatus(Status.UNKNOWN);

                    } else if (msg instanceof ExceptionMessage && ((ExceptionMessage) msg).getMessage() instanceof RoomMessage) {
                        leafSensor.setStatus(Status.DOWN);

                    }
                } else if (msg instanceof RoomMessage && leafSensor.isRemote() && msg.getSender() != null && msg.getSender() instanceof Agent) {
                    // Remote data
                    value = new Value(new Double(((RoomMessage) msg).getRoom().getVisibility()), (Agent) msg.getSender(),
                            true);
                    leafSensor.newRawData(value);

                }
                break;

            case SensorOntology.PULSE:
                // Pulse readings come from BioMessage.getHealth, and errors are matched against
                // BioMessage instead of RoomMessage.
                if (msg instanceof BioMessage && msg.getFrom() == iSIM.ISIM_PORT && msg.getSender() == null && !leafSensor.isRemote()) {
                    // Local data
                    value = new Value(new Double(((BioMessage) msg).getHealth()));
                    leafSensor.newRawData(value);

                } else if (msg instanceof ErrorMessage) {
                    if (((ErrorMessage) msg).getMessage() instanceof BioMessage) {
                        leafSensor.setStatus(Status.UNKNOWN);

                    } else if (msg instanceof ExceptionMessage && ((ExceptionMessage) msg).getMessage() instanceof BioMessage) {
                        leafSensor.setStatus(Status.DOWN);

                    }
                } else if (msg instanceof BioMessage && leafSensor.isRemote() && msg.getSender() != null && msg.getSender() instanceof Agent) {
                    // Remote data
                    value = new Value(new Double(((BioMessage) msg).getHealth()), (Agent) msg.getSender(), true);
                    leafSensor.newRawData(value);

                }
                break;

            case SensorOntology.OKTOCALL:
                // The && short-circuits, so parseInt runs only on unicast messages; non-numeric
                // text makes it throw NumberFormatException out of incomingMessage, and a unicast
                // tagged with another type is ignored. Unlike NMEA and room data, the source port
                // is not checked.
                if (msg instanceof UnicastMessage &&
                        Integer.parseInt(((UnicastMessage) msg).getMessage()) == SensorOntology.OKTOCALL) {
                    // Data
                    if (leafSensor.isRemote() && msg.getSender() != null && msg.getSender() instanceof Agent) {
                        // Remote data
                        value = new Value(((UnicastMessage) msg).getContent(), (Agent) msg.getSender(), true);
                    } else {
                        // Local data
                        value = new Value(((UnicastMessage) msg).getContent());
                    }
                    // The Agent is attached only when the leaf is remote, so a local leaf stores
                    // the content without attribution even if an Agent sent it.
                    leafSensor.newRawData(value);
                } else if (msg instanceof ErrorMessage) {
                    if (((ErrorMessage) msg).getMessage() instanceof UnicastMessage) {
                        leafSensor.setStatus(Status.UNKNOWN);
                    } else if (msg instanceof ExceptionMessage && ((ExceptionMessage) msg).getMessage() instanceof UnicastMessage) {
                        leafSensor.setStatus(Status.DOWN);
                    }
                }
                break;

            case SensorOntology.WIFI:
                // Same tag test as the case above, but attribution here does not depend on
                // isRemote.
                if (msg instanceof UnicastMessage &&
                        Integer.parseInt(((UnicastMessage) msg).getMessage()) == SensorOntology.WIFI) {
                    // Data, attributed to the sending agent whenever there is one
                    if (msg.getSender() != null && msg.getSender() instanceof Agent) {
                        // Even a local WIFI leaf records the sending Agent with the content.
                        value = new Value(((UnicastMessage) msg).getContent(), (Agent) msg.getSender(), true);
                    } else {
                        value = new Value(((UnicastMessage) msg).getContent());
                    }
                    leafSensor.newRawData(value);
                } else if (msg instanceof ErrorMessage) {
                    if (((ErrorMessage) msg).getMessage() instanceof UnicastMessage) {
                        leafSensor.setStatus(Status.UNKNOWN);
                    } else if (msg instanceof ExceptionMessage && ((ExceptionMessage) msg).getMessage() instanceof UnicastMessage) {
                        leafSensor.setStatus(Status.DOWN);
                    }
                }
                break;

            case SensorOntology.P2PDATA:
                // Follows the WIFI rule: any Agent sender is attached whether or not the leaf is
                // remote.
                if (msg instanceof UnicastMessage &&
                        Integer.parseInt(((UnicastMessage) msg).getMessage()) == SensorOntology.P2PDATA) {
                    // Data, attributed to the sending agent whenever there is one
                    if (msg.getSender() != null && msg.getSender() instanceof Agent) {
                        value = new Value(((UnicastMessage) msg).getContent(), (Agent) msg.getSender(), true);
                    } else {
                        value = new Value(((UnicastMessage) msg).getContent());
                    }
                    leafSensor.newRawData(value);
                } else if (msg instanceof ErrorMessage) {
                    if (((ErrorMessage) msg).getMessage() instanceof UnicastMessage) {
                        leafSensor.setStatus(Status.UNKNOWN);
                    } else if (msg instanceof ExceptionMessage && ((ExceptionMessage) msg).getMessage() instanceof UnicastMessage) {
                        leafSensor.setStatus(Status.DOWN);
                    }
                }
                break;

            default:
                // For example, a leaf of type 12 accepts a unicast whose text is "12" and ignores
                // one with "13". This case has no error branch, so error messages never change the
                // status of these leaves.
                if (msg instanceof UnicastMessage &&
                        Integer.parseInt(((UnicastMessage) msg).getMessage()) == leafSensor.getSensorType()) {
                    // Data
                    if (leafSensor.isRemote() && msg.getSender() != null && msg.getSender() instanceof Agent) {
                        // Remote data
                        value = new Value(((UnicastMessage) msg).getContent(), (Agent) msg.getSender(), true);
                    } else {
                        // Local data
                        value = new Value(((UnicastMessage) msg).getContent());
                    }
                    leafSensor.newRawData(value);
                }
                break;
        }
    }
}
