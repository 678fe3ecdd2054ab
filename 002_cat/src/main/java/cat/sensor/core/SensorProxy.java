package cat.sensor.core;

import cat.sensor.util.Value;
import cat.sig.Agent;

import transport.SocketReceiverListener;
import transport.protocol.BioMessage;
import transport.protocol.ErrorMessage;
import transport.protocol.ExceptionMessage;
import transport.protocol.Message;
import transport.protocol.NMEAMessage;
import transport.protocol.RoomMessage;
import transport.protocol.UnicastMessage;

public class SensorProxy implements SocketReceiverListener {
    private LeafSensor leafSensor;

    public SensorProxy(LeafSensor leafSensor) {
        this.leafSensor = leafSensor;
    }

    public void incomingMessage(Message msg) {
        Value value;

        switch (leafSensor.getSensorType()) {
            case 0:
                if (msg instanceof NMEAMessage && msg.getFrom() == 2323 && msg.getSender() == null && !leafSensor.isRemote()) {
                    // Local data
                    value = new Value(new Double(((NMEAMessage) msg).getLatitude()),
                            new Double(((NMEAMessage) msg).getLongitude()));
                    leafSensor.newRawData(value);

                } else if ((Object) msg instanceof ErrorMessage) {
                    if (((ErrorMessage) (Object) msg).getMessage() instanceof NMEAMessage) {
                        leafSensor.setStatus(cat.sensor.core.Status.UNKNOWN);
                    } else if (msg instanceof ExceptionMessage && ((ExceptionMessage) (Object) msg).getMessage() instanceof NMEAMessage) {
                        leafSensor.setStatus(cat.sensor.core.Status.DOWN);
                    }

                } else if (msg instanceof NMEAMessage && leafSensor.isRemote() && msg.getSender() != null && msg.getSender() instanceof Agent) {
                    // Remote data
                    value = new Value(new Double(((NMEAMessage) msg).getLatitude()),
                            new Double(((NMEAMessage) msg).getLongitude()), (Agent) msg.getSender(), true);
                    leafSensor.newRawData(value);
                }
                break;

            case 1:
                if (msg instanceof RoomMessage && msg.getFrom() == 2323 && msg.getSender() == null && !leafSensor.isRemote()) {
                    // Local data
                    value = new Value(new Double(((RoomMessage) msg).getRoom().getTemperature()));
                    leafSensor.newRawData(value);

                } else if ((Object) msg instanceof ErrorMessage) {
                    if (((ErrorMessage) (Object) msg).getMessage() instanceof RoomMessage) {
                        leafSensor.setStatus(cat.sensor.core.Status.UNKNOWN);

                    } else if (msg instanceof ExceptionMessage && ((ExceptionMessage) (Object) msg).getMessage() instanceof RoomMessage) {
                        leafSensor.setStatus(cat.sensor.core.Status.DOWN);

                    }
                } else if (msg instanceof RoomMessage && leafSensor.isRemote() && msg.getSender() != null && msg.getSender() instanceof Agent) {
                    // Remote data
                    value = new Value(new Double(((RoomMessage) msg).getRoom().getTemperature()),
                            (Agent) msg.getSender(), true);
                    leafSensor.newRawData(value);


                }
                break;

            case 2:
                if (msg instanceof RoomMessage && msg.getFrom() == 2323 && msg.getSender() == null && !leafSensor.isRemote()) {
                    // Local data
                    value = new Value(new Double(((RoomMessage) msg).getRoom().getSound()));
                    leafSensor.newRawData(value);


                } else if ((Object) msg instanceof ErrorMessage) {
                    if (((ErrorMessage) (Object) msg).getMessage() instanceof RoomMessage) {
                        leafSensor.setStatus(cat.sensor.core.Status.UNKNOWN);

                    } else if (msg instanceof ExceptionMessage && ((ExceptionMessage) (Object) msg).getMessage() instanceof RoomMessage) {
                        leafSensor.setStatus(cat.sensor.core.Status.DOWN);

                    }
                } else if (msg instanceof RoomMessage && leafSensor.isRemote() && msg.getSender() != null && msg.getSender() instanceof Agent) {
                    // Remote data
                    value = new Value(new Double(((RoomMessage) msg).getRoom().getSound()), (Agent) msg.getSender(),
                            true);
                    leafSensor.newRawData(value);

                }
                break;

            case 4:
                if (msg instanceof RoomMessage && msg.getFrom() == 2323 && msg.getSender() == null && !leafSensor.isRemote()) {
                    // Local data
                    value = new Value(new Double(((RoomMessage) msg).getRoom().getVisibility()));
                    leafSensor.newRawData(value);

                } else if ((Object) msg instanceof ErrorMessage) {
                    if (((ErrorMessage) (Object) msg).getMessage() instanceof RoomMessage) {
                        leafSensor.setStatus(cat.sensor.core.Status.UNKNOWN);

                    } else if (msg instanceof ExceptionMessage && ((ExceptionMessage) (Object) msg).getMessage() instanceof RoomMessage) {
                        leafSensor.setStatus(cat.sensor.core.Status.DOWN);

                    }
                } else if (msg instanceof RoomMessage && leafSensor.isRemote() && msg.getSender() != null && msg.getSender() instanceof Agent) {
                    // Remote data
                    value = new Value(new Double(((RoomMessage) msg).getRoom().getVisibility()), (Agent) msg.getSender(),
                            true);
                    leafSensor.newRawData(value);

                }
                break;

            case 5:
                if ((Object) msg instanceof BioMessage && msg.getFrom() == 2323 && msg.getSender() == null && !leafSensor.isRemote()) {
                    // Local data
                    value = new Value(new Double(((BioMessage) (Object) msg).getHealth()));
                    leafSensor.newRawData(value);

                } else if ((Object) msg instanceof ErrorMessage) {
                    if (((ErrorMessage) (Object) msg).getMessage() instanceof BioMessage) {
                        leafSensor.setStatus(cat.sensor.core.Status.UNKNOWN);

                    } else if (msg instanceof ExceptionMessage && ((ExceptionMessage) (Object) msg).getMessage() instanceof BioMessage) {
                        leafSensor.setStatus(cat.sensor.core.Status.DOWN);

                    }
                } else if ((Object) msg instanceof BioMessage && leafSensor.isRemote() && msg.getSender() != null && msg.getSender() instanceof Agent) {
                    // Remote data
                    value = new Value(new Double(((BioMessage) (Object) msg).getHealth()), (Agent) msg.getSender(), true);
                    leafSensor.newRawData(value);

                }
                break;

            case 13:
                if (msg instanceof UnicastMessage &&
                        Integer.parseInt(((UnicastMessage) msg).getMessage()) == 13) {
                    // Data
                    if (leafSensor.isRemote() && msg.getSender() != null && msg.getSender() instanceof Agent) {
                        // Remote data
                        value = new Value(((UnicastMessage) msg).getContent(), (Agent) msg.getSender(), true);
                    } else {
                        // Local data
                        value = new Value(((UnicastMessage) msg).getContent());
                    }
                    leafSensor.newRawData(value);
                } else if ((Object) msg instanceof ErrorMessage) {
                    if (((ErrorMessage) (Object) msg).getMessage() instanceof UnicastMessage) {
                        leafSensor.setStatus(cat.sensor.core.Status.UNKNOWN);
                    } else if (msg instanceof ExceptionMessage && ((ExceptionMessage) (Object) msg).getMessage() instanceof UnicastMessage) {
                        leafSensor.setStatus(cat.sensor.core.Status.DOWN);
                    }
                }
                break;

            case 14:
                if (msg instanceof UnicastMessage &&
                        Integer.parseInt(((UnicastMessage) msg).getMessage()) == 14) {
                    // Data, attributed to the sending agent whenever there is one
                    if (msg.getSender() != null && msg.getSender() instanceof Agent) {
                        value = new Value(((UnicastMessage) msg).getContent(), (Agent) msg.getSender(), true);
                    } else {
                        value = new Value(((UnicastMessage) msg).getContent());
                    }
                    leafSensor.newRawData(value);
                } else if ((Object) msg instanceof ErrorMessage) {
                    if (((ErrorMessage) (Object) msg).getMessage() instanceof UnicastMessage) {
                        leafSensor.setStatus(cat.sensor.core.Status.UNKNOWN);
                    } else if (msg instanceof ExceptionMessage && ((ExceptionMessage) (Object) msg).getMessage() instanceof UnicastMessage) {
                        leafSensor.setStatus(cat.sensor.core.Status.DOWN);
                    }
                }
                break;

            case 19:
                if (msg instanceof UnicastMessage &&
                        Integer.parseInt(((UnicastMessage) msg).getMessage()) == 19) {
                    // Data, attributed to the sending agent whenever there is one
                    if (msg.getSender() != null && msg.getSender() instanceof Agent) {
                        value = new Value(((UnicastMessage) msg).getContent(), (Agent) msg.getSender(), true);
                    } else {
                        value = new Value(((UnicastMessage) msg).getContent());
                    }
                    leafSensor.newRawData(value);
                } else if ((Object) msg instanceof ErrorMessage) {
                    if (((ErrorMessage) (Object) msg).getMessage() instanceof UnicastMessage) {
                        leafSensor.setStatus(cat.sensor.core.Status.UNKNOWN);
                    } else if (msg instanceof ExceptionMessage && ((ExceptionMessage) (Object) msg).getMessage() instanceof UnicastMessage) {
                        leafSensor.setStatus(cat.sensor.core.Status.DOWN);
                    }
                }
                break;

            default:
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
