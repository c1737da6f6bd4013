/*
 * Turns an annotated interface into a request client through a dynamic proxy. Each call to a
 * method marked @JSocket goes to ApiMethod.invoke. invoke takes the first argument as a BaseMsg,
 * stamps a fresh request id into its head, and returns an Observable. When that Observable is
 * subscribed, it registers a response handle under the id in QuotePacketManager and sends the
 * packet through QuoQasSocketManager. The response is parsed into the generic argument of the
 * method's return type. Parsers are built by reflection on the message class's stream constructor.
 * A parameter tagged @JField("logConverter") supplies a log converter, which is registered with
 * the parsers in QuotePacketLogHelper.
 */
package com.sina.lcs.co_quote_service.tcpimpl;

import com.google.common.base.Function;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.sina.lcs.co_quote_service.util.QuotePacketLogHelper;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.QuoQasSocketManager;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class JRocket {

    private static final String TAG = "QAS_JRocket";

    /**
     * Milliseconds: 30 * 1000 = 30000, which is 30 seconds. Each call reads it when it builds its
     * Observable, so a change affects only later calls.
     */
    public static long timeout = 30 * 1000;


    /**
     * Created anew for every proxy call, so market and logConverter hold that call's arguments
     * only.
     */
    private static class ApiMethod {

        private MsgIDProto.EnumMsgID msgID;
        private ServiceProto.SubType subType;
        private Class realType;
        /**
         * Raw return type, compared with Observable in invoke. The generic argument is read later
         * from the Method.
         */
        private Type clazz;
        private Method method;
        private Random random = new Random();
        private String market = "";
        private Function<GeneratedMessageV3, String> logConverter;

        ApiMethod(MsgIDProto.EnumMsgID msgID, ServiceProto.SubType subType, Class realType, Method method) {
            this.msgID = msgID;
            this.subType = subType;
            this.realType = realType;
            this.method = method;
            this.clazz = method.getReturnType();
        }

        /**
         * Builds a Parser that calls the message class's (CodedInputStream, ExtensionRegistryLite)
         * constructor by reflection, so t must be a Class at runtime. A protocol error thrown by
         * the constructor is rethrown; other reflection failures are printed and the parser yields
         * null.
         */
        private <T> Parser<T> getParse(T t) {
            return new AbstractParser() {
                @Override
                public Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    try {
                        // The constructor is looked up on every parse. setAccessible is needed
                        // because generated messages do not make their stream constructor public.
                        Constructor<T> clazzConstructor = (Constructor<T>) ((Class) t).getDeclaredConstructor(CodedInputStream.class, ExtensionRegistryLite.class);
                        clazzConstructor.setAccessible(true);
                        T objT = clazzConstructor.newInstance(input, extensionRegistry);
                        return objT;
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        if (e.getCause() instanceof InvalidProtocolBufferException) {
                            // Unwrapped so that parseFrom reports malformed bytes as
                            // InvalidProtocolBufferException, which the response handle turns into
                            // onError.
                            throw (InvalidProtocolBufferException) e.getCause();
                        }
                        e.printStackTrace();
                    }
                    return null;
                }
            };
        }

        Object invoke(Object[] args) {
            // Any declared return type other than Observable gets an empty Observable, and no
            // request is sent.
            if (clazz != Observable.class) {
                return Observable.empty();
            }

            BaseProto.BaseMsg msg = null;

            // The first argument must be the BaseMsg to send. Any other first argument gives an
            // empty Observable and nothing is sent.
            if (args[0] instanceof BaseProto.BaseMsg) {
                msg = (BaseProto.BaseMsg) args[0];
            }

            if (msg == null) {
                return Observable.empty();
            }

            // Holds one array per parameter in declaration order, so annotations[i] lines up with
            // args[i]. A null "market" argument throws inside the try; the exception is only
            // printed and market stays "".
            Annotation annotations[][] = method.getParameterAnnotations();
            for (int i = 0; i < args.length; i++) {
                try {
                    for (Annotation annotation : annotations[i]) {
                        if (annotation instanceof JField) {
                            if ("market".equals(((JField) annotation).value())) {
                                market = args[i].toString();
                            }
                            if ("logConverter".equals(((JField) annotation).value())) {
                                try {
                                    // The cast does not check generic types. An argument that is
                                    // not a Function throws ClassCastException, which is printed,
                                    // and logConverter stays null.
                                    logConverter = (Function<GeneratedMessageV3, String>) args[i];
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Each invoke gets a new id. The head and message are rebuilt because protobuf
            // messages are immutable, and any reqID the caller set is replaced.
            long reqId = PacketFactory.generateReqId();
            BaseProto.BaseHead head = BaseProto.BaseHead.newBuilder(msg.getHead()).setReqID(reqId).build();
            final BaseProto.BaseMsg msgResult = BaseProto.BaseMsg.newBuilder(msg).setHead(head).build();

            // Assumes a parameterized return such as Observable<Foo>, in which case types[0] is
            // Foo and responses are parsed as Foo.
            ParameterizedType pt = (ParameterizedType) method.getGenericReturnType();
            Type[] types = pt.getActualTypeArguments();

            // This body runs on each subscription, so nothing is sent before subscribe, and a
            // second subscription resends with the same reqId. The handle is registered before
            // sending so that a fast response is found by the dispatcher.
            return Observable.create(emitter -> {
                // QuotePacketDispatcher calls this handle for incoming packets with this reqId.
                // Only the error path below removes it from the manager.
                QuotePacketManager.getInstance().putHandle(reqId, packet -> {
                    QuotePacketLogHelper helper = QuotePacketLogHelper.getInstance();
                    if (helper.shouldProcess(packet)) {
                        helper.processReceiverPacket(packet);
                    }

                    // A successful parse emits one value and completes. Malformed data goes to
                    // onError instead.
                    Parser parser = getParse(types[0]);
                    try {
                        emitter.onNext(parser.parseFrom(packet.getMsgData()));
                        emitter.onComplete();
                    } catch (InvalidProtocolBufferException e1) {
                        e1.printStackTrace();
                        emitter.onError(e1);
                    }
                });


                Parser parser = getParse(realType);
                // Both parsers are keyed by reqId: realType for the request and the response type
                // for replies.
                QuotePacketLogHelper.getInstance().putPacketParser(reqId, parser, getParse(types[0]), logConverter);
                BaseQuoPacket baseQuoPacket = new BaseQuoPacket();
                baseQuoPacket.setMsg(msgResult);
                baseQuoPacket.setHead(msgResult.getHead());
                baseQuoPacket.setBody(msgResult.getBody());
                QuoQasSocketManager.getInstance().sendRequest(baseQuoPacket);
            }).timeout(timeout, TimeUnit.MILLISECONDS).doOnError(throwable -> {
                QuotePacketManager.getInstance().remove(reqId);
            });
        }

    }

    @SuppressWarnings("unused")
    public static <T> T create(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("service must be interfaces");
        }
        return create(service, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> service, Object object) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("service must be interfaces");
        }
        // Every call builds a new ApiMethod. Methods without @JSocket return null, except
        // Object's hashCode and equals, which use the proxy's identity.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, (proxy, method, args) -> {

            // Annotation members cannot be null, so msgID stays null only when the method has no
            // @JSocket. If several are found, the last one wins.
            Annotation annotations[] = method.getAnnotations();
            MsgIDProto.EnumMsgID msgID = null;
            ServiceProto.SubType subType = null;
            Class realType = null;
            for (Annotation annotation : annotations) {
                if (annotation instanceof JSocket) {
                    msgID = ((JSocket) annotation).msgID();
                    subType = ((JSocket) annotation).subType();
                    realType = ((JSocket) annotation).reqClass();
                }
            }

            if (msgID != null) {
                return new ApiMethod(msgID, subType, realType, method).invoke(args);
            }
            if (method.getDeclaringClass() == Object.class) {
                if ("hashCode".equals(method.getName())) {
                    return System.identityHashCode(proxy);
                }
                if ("equals".equals(method.getName())) {
                    return proxy == args[0];
                }
            }
            return null;
        });
    }


}
