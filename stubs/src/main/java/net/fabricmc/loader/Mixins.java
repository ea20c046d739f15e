// Stand-in for the Mixin runtime that Fabric Loader runs. It reads a mixin config, makes one
// instance of each listed mixin (an empty subclass generated with ASM) and lets the stand-in game
// call the mixin's @Inject handlers at HEAD and TAIL of the targeted methods. A handler's method is
// matched by its name before any descriptor, as a refmap would resolve it.
package net.fabricmc.loader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class Mixins {
    private record Handler(Object mixin, Method method, String at, boolean cancellable) {
        void invoke(Object[] args, CallbackInfo ci) {
            Object[] all = Arrays.copyOf(args, args.length + 1);
            all[args.length] = ci;
            try {
                method.invoke(mixin, all);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final Map<String, List<Handler>> HANDLERS = new HashMap<>();
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    public static void reset() {
        HANDLERS.clear();
    }

    public static JsonObject json(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static InputStream open(String resource) throws IOException {
        InputStream in = Mixins.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new FileNotFoundException(resource);
        return in;
    }

    /** Applies every mixin that the named mixin config lists (common and client side). */
    public static void apply(String config) throws IOException, ReflectiveOperationException {
        JsonObject json = json(open(config));
        String pkg = json.get("package").getAsString();
        for (String side : new String[] { "mixins", "client" }) {
            if (!json.has(side)) continue;
            for (JsonElement name : json.getAsJsonArray(side)) {
                load(Class.forName(pkg + "." + name.getAsString()));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void load(Class<?> mixin) throws IOException, ReflectiveOperationException {
        // @Mixin is kept in the class file only, so it is read with ASM.
        ClassNode node = new ClassNode();
        try (InputStream in = open(mixin.getName().replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        List<Type> targets = null;
        for (AnnotationNode annotation : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations) {
            if (annotation.desc.equals(Type.getDescriptor(Mixin.class))) {
                targets = (List<Type>) annotation.values.get(annotation.values.indexOf("value") + 1);
            }
        }
        if (targets == null) throw new IllegalStateException(mixin.getName() + " has no @Mixin target");

        // One instance per mixin class, kept across reset(), receives every handler call for all
        // its targets and all game objects; in real Mixin the handler code is merged into the
        // target class, so this inside a handler would be the target object itself.
        Object instance = INSTANCES.computeIfAbsent(mixin, Mixins::instantiate);
        for (Method method : mixin.getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            if (inject == null) continue;
            method.setAccessible(true);
            for (Type target : targets) {
                for (String name : inject.method()) {
                    // The descriptor is dropped, so every overload with this name shares the
                    // handlers; real Mixin uses the descriptor to pick a single overload.
                    String plain = name.contains("(") ? name.substring(0, name.indexOf('(')) : name;
                    if (Arrays.stream(Class.forName(target.getClassName()).getDeclaredMethods()).noneMatch(m -> m.getName().equals(plain))) {
                        throw new IllegalStateException(mixin.getName() + ": no method " + plain + " in " + target.getClassName());
                    }
                    // A handler is stored under any At value, but call() runs only HEAD and TAIL
                    // ones, so handlers at points such as RETURN or INVOKE never run, unlike in
                    // real Mixin.
                    for (At at : inject.at()) {
                        HANDLERS.computeIfAbsent(target.getClassName() + "#" + plain, k -> new ArrayList<>())
                                .add(new Handler(instance, method, at.value(), inject.cancellable()));
                    }
                }
            }
        }
    }

    private static Object instantiate(Class<?> mixin) {
        String parent = Type.getInternalName(mixin);
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, parent + "$Applied", null, parent, null);
        MethodVisitor init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        init.visitCode();
        init.visitVarInsn(Opcodes.ALOAD, 0);
        init.visitMethodInsn(Opcodes.INVOKESPECIAL, parent, "<init>", "()V", false);
        init.visitInsn(Opcodes.RETURN);
        init.visitMaxs(0, 0);
        init.visitEnd();
        writer.visitEnd();
        try {
            return MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(writer.toByteArray())
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs a game method's body between the HEAD and TAIL handlers that target it. A HEAD handler
     * that cancels skips the body and returns its return value; a TAIL handler may replace it.
     */
    public static Object call(Class<?> target, String method, boolean returns, Supplier<Object> body, Object... args) {
        List<Handler> handlers = HANDLERS.getOrDefault(target.getName() + "#" + method, List.of());
        for (Handler handler : handlers) {
            if (!handler.at().equals("HEAD")) continue;
            CallbackInfo ci = returns ? new CallbackInfoReturnable<>(method, handler.cancellable()) : new CallbackInfo(method, handler.cancellable());
            handler.invoke(args, ci);
            if (ci.isCancelled()) return returns ? ((CallbackInfoReturnable<?>) ci).getReturnValue() : null;
        }
        Object value = body.get();
        for (Handler handler : handlers) {
            if (!handler.at().equals("TAIL")) continue;
            CallbackInfo ci = returns ? new CallbackInfoReturnable<>(method, handler.cancellable(), value) : new CallbackInfo(method, handler.cancellable());
            handler.invoke(args, ci);
            if (returns) value = ((CallbackInfoReturnable<?>) ci).getReturnValue();
        }
        return value;
    }
}
