/*
 * Generates a holder class for one flattened rule that turns its state, biome-list and biome
 * arrays into numbered static final fields. It also adds a static boolean method for each static
 * condition. The class's static initializer fills each field from the static currentRule, so
 * currentRule must still refer to this rule when the generated class initializes. The generated
 * rule methods read these fields by name, for example block$ followed by an index.
 */
package org.seldetec.zenxarch.matcomp.compiler.cw;

import static org.objectweb.asm.Opcodes.AALOAD;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.SurfaceRules;

import org.seldetec.zenxarch.matcomp.compiler.StaticMaterialCondition;
import org.seldetec.zenxarch.matcomp.compiler.ir.FlattenedMaterialRule;
import org.objectweb.asm.Label;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.InstructionAdapter;

public final class FlattenedMaterialRuleClassWriter extends ExtendedClassWriter {

    public static final String BLOCK_STATE_DESCRIPTOR = Type.getDescriptor( BlockState.class);
    public static final String REGISTRY_ENTRY_LIST_DESCRIPTOR = Type.getDescriptor( HolderSet.class);
    public static final String REGISTRY_ENTRY_LIST_NAME = Type.getInternalName( HolderSet.class);
    public static final String REGISTRY_ENTRY_DESCRIPTOR = Type.getDescriptor( Holder.class);
    public static final String REGISTRY_ENTRY_NAME = Type.getInternalName( Holder.class);
    public static final String BIOME_DESCRIPTOR = Type.getDescriptor( Biome.class);
    public static final String CONDITION_DESC = Type.getMethodDescriptor( Type.BOOLEAN_TYPE, Type.getType( SurfaceRules.Context.class));
    public static final String MATERIAL_RULE_CONTEXT_INTERNAL_NAME = Type.getInternalName( SurfaceRules.Context.class);

    /**
     * Shared handoff that the generated static initializer reads; it is only written inside the
     * synchronized compile.
     */
    public static FlattenedMaterialRule currentRule;

    /**
     * synchronized stops concurrent compile calls from replacing currentRule while one class is
     * being generated.
     */
    public static synchronized Class<?> compile(String classname, FlattenedMaterialRule rule) {
        currentRule = rule;
        FlattenedMaterialRuleClassWriter cw = new FlattenedMaterialRuleClassWriter( classname);
        cw.start();

        addStaticFinalFields( cw, rule.states.length, "block$", BLOCK_STATE_DESCRIPTOR, null);
        // The generic signature records HolderSet<Biome> for debuggers and reflection; the erased
        // descriptor is what the generated code links against.
        addStaticFinalFields( cw, rule.biomeConditions.length, "biomeList$", REGISTRY_ENTRY_LIST_DESCRIPTOR, "L" + REGISTRY_ENTRY_LIST_NAME + "<" + BIOME_DESCRIPTOR + ">;");
        addStaticFinalFields( cw, rule.biomes.length, "biome$", REGISTRY_ENTRY_DESCRIPTOR, "L" + REGISTRY_ENTRY_NAME + "<" + BIOME_DESCRIPTOR + ">;");

        InstructionAdapter mv = cw.beginStaticInit();

        putfields( cw, mv, rule.states.length, "block$", BLOCK_STATE_DESCRIPTOR, "states");

        putfields( cw, mv, rule.biomeConditions.length, "biomeList$", REGISTRY_ENTRY_LIST_DESCRIPTOR, "biomeConditions");

        putfields( cw, mv, rule.biomes.length, "biome$", REGISTRY_ENTRY_DESCRIPTOR, "biomes");

        cw.finishStaticInit(mv);

        // Each static condition becomes a method named condition$ followed by its array index,
        // with the same index as in rule.staticConditions.
        for (int i = 0; i < rule.staticConditions.length; i++) {
            cw.writeStaticCondition(rule.staticConditions[i], i);
        }


        return cw.finish(true);
    }

    public FlattenedMaterialRuleClassWriter(String classname) {
        super( classname);
    }

    private static void addStaticFinalFields( FlattenedMaterialRuleClassWriter cw, int numFields, String prefix, String descriptor, String signature) {
        for (int i = 0; i < numFields; i++) {
            cw.addStaticFinalField( prefix + i, descriptor, signature);
        }
    }

    private static final String FLATTENED_RULE_COMPILER_INTERNAL_NAME =
            Type.getInternalName( FlattenedMaterialRuleClassWriter.class);
    private static final String FLATTENED_RULE_DESC = Type.getDescriptor( FlattenedMaterialRule.class);
    private static final String FLATTENED_RULE_NAME = Type.getInternalName( FlattenedMaterialRule.class);
    /**
     * For each i, emits currentRule.fieldName[i] and stores it in prefix + i; for example, a
     * states array of length 3 fills block$0, block$1 and block$2. The element descriptor must
     * match the component type of the named array field in FlattenedMaterialRule.
     */
    private static void putfields( FlattenedMaterialRuleClassWriter cw, InstructionAdapter mv, int numFields, String prefix, String descriptor, String fieldName) {
        for (int i = 0; i < numFields; i++) {
            mv.getstatic( FLATTENED_RULE_COMPILER_INTERNAL_NAME, "currentRule", FLATTENED_RULE_DESC);
            mv.getfield( FLATTENED_RULE_NAME, fieldName, "[" + descriptor);
            mv.iconst( i);
            mv.visitInsn( AALOAD);
            cw.initStaticField( mv, prefix + i, descriptor);

        }
    }

    private void writeStaticCondition( StaticMaterialCondition condition, int index) {
        // Each condition method is static and takes a (Context) parameter returning a boolean, so
        // the context is the only local, in slot 0.
        InstructionAdapter mv = newMethod("condition$" + index, CONDITION_DESC, null);
        Label startLabel = startMethodVisit( mv);

        condition.emitBytecode( this, mv);

        visitFunctionParams( mv, startLabel);
        endMethodVisit( mv);
    }

    private Label visitFunctionParams(InstructionAdapter mv, Label startLabel) {
        Label endLabel = new Label();
        mv.visitLabel(endLabel);
        mv.visitLocalVariable("context", "L" + MATERIAL_RULE_CONTEXT_INTERNAL_NAME + ";", null, startLabel, endLabel, 0);
        return endLabel;
    }

    /**
     * Slot 0 here differs from slot 5 in BaseMaterialRuleClassWriter because condition methods
     * take only the context.
     */
    public void loadCtx(InstructionAdapter mv) {
        this.loadObjVar( mv, 0);
    }
}
