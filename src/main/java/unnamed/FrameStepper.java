package unnamed;

/** Runs one instruction of a script on the interpreter's frame. */
final class FrameStepper {

	/* The opcodes: the id of an instruction names its operation. */
	/** Pushes the instruction's int operand. */
	static final int PUSH_INT = 0;
	/** a b -> a & b. */
	static final int AND = 1;
	/** Pushes the global string that the operand names (Dictionary.words). */
	static final int PUSH_WORD = 2;
	/** name -> its index in the frame's name table, or -1. */
	static final int FIND_NAME = 3;
	/** Pushes setting 0. */
	static final int PUSH_SETTING = 4;
	/** level -> ; sets the effect level (outside 0..5: 2). */
	static final int SET_EFFECT = 5;
	/** Pushes the input value. */
	static final int PUSH_INPUT = 6;
	/** component id -> its int property 47. */
	static final int PUSH_COMPONENT_VALUE = 7;
	/** group child value -> ; acts on the component. */
	static final int DISPATCH = 8;
	/** component id -> ; runs the component's handler. */
	static final int RUN_COMPONENT = 9;
	/** value -> ; makes it the global state value. */
	static final int ADVANCE = 10;
	/** hook arguments, [triggers,] component id, signature -> ; sets the component's hook. */
	static final int SET_HOOK = 11;
	/** Updates the scene of the active component. */
	static final int UPDATE_SCENE = 12;
	/** two strings -> ; queues them in a packet. */
	static final int SEND_STRINGS = 13;
	/** Pushes the script global value. */
	static final int PUSH_GLOBAL = 14;
	/** Pushes the text of the text source, "" without one. */
	static final int PUSH_TEXT = 15;
	/** Calls the script whose id is the operand. */
	static final int CALL = 16;
	/** Returns to the calling script; at the first level it ends the run. */
	static final int RETURN = 17;
	/** a b -> a | b. */
	static final int OR = 18;
	/** definition id -> its name, "" without one. */
	static final int PUSH_NAME = 19;
	/** component id -> ; runs the component's script. */
	static final int RUN_SCRIPT = 20;
	/** group child value -> ; acts on the component, as kind 4. */
	static final int SET_VALUE = 21;
	/** component id -> ; sets the component's arguments. */
	static final int SET_ARGS = 22;
	/** component id -> its int property 26. */
	static final int PUSH_COMPONENT_FIELD = 23;

	/** int -> ; pushes it as a decimal string. */
	static final int INT_TO_STRING = 24;
	/** index value -> ; sets the frame's int variable index to value. */
	static final int SET_VARIABLE = 25;

	/**
	 * registers[2] times -1216525317 is the instruction index, and frame[0] holds the int operand
	 * of each instruction.
	 */
	static final void step(int marker, Object[] instruction, Object[] frame) {
		int[] registers = (int[]) frame[1];
		int operand = ((int[]) frame[0])[registers[2] * -1216525317];
		// Opcodes are kept scaled. MarkerHolder builds RETURN with the factor written there, and
		// any new instruction needs the same factor for this read to give the id.
		switch (((int[]) instruction[1])[0] * 2099902021) {
		// frame[16] is the int stack and registers[4] is its scaled depth. A push raises the depth
		// first and writes just below it. Pops (SET_HOOK, Loader) lower the depth first and read
		// at it, so the two steps must stay paired.
		case PUSH_INT:
			((int[]) frame[16])[(registers[4] -= 683687905) * -1983923233 - 1] = operand;
			break;
		case AND:
			ScriptRunner.stepBitwiseAnd(frame, 4);
			break;
		case PUSH_WORD:
			ScriptOps.storeStringOp(1, frame);
			break;
		case FIND_NAME:
			SlotOps.lookupIndex(frame, true);
			break;
		case PUSH_SETTING:
			OpcodeHandler.storeResult((byte) -118, frame);
			break;
		case SET_EFFECT:
			OpcodeHandler.setEffect(1, frame);
			break;
		case PUSH_INPUT:
			StateMachine.store(frame, (byte) 26);
			break;
		case PUSH_COMPONENT_VALUE:
			TaskRunner.runTask(frame, 4);
			break;
		case DISPATCH:
			ScriptRunner.processSlot(87, frame);
			break;
		case RUN_COMPONENT:
			ParamHelper.runOp(frame, -2011);
			break;
		case ADVANCE:
			StateMachine.advance(-683687905, frame);
			break;
		case SET_HOOK:
			// Pops one int from the stack and uses it as the component id.
			Object[] component = ObjectFrameLoader.load(((int[]) frame[16])[(registers[4] -= -683687905) * -1983923233], (byte) 10);
			StateTable.initState(frame, component, -2, null);
			break;
		case UPDATE_SCENE:
			Dispatcher.dispatch(-19583, frame);
			break;
		case SEND_STRINGS:
			SoundSequencer.executeSequence(7898, frame);
			break;
		case PUSH_GLOBAL:
			SoundSequencer.storeValue(4, frame);
			break;
		case PUSH_TEXT:
			ListNode.assignString(frame, false);
			break;
		// Saves the caller's script, operands, frame[15] and instruction pointer on the call stack
		// frame[18], whose depth is registers[1]. RETURN restores them in this same order.
		case CALL:
			((Object[][]) frame[18])[(registers[1] -= -2026635001) * -125148343 - 1] = new Object[] { frame[13], frame[0], frame[15], registers[2] };
			Object[] script = ScriptLoader.load(operand);
			frame[13] = script;
			frame[0] = script[ScriptLoader.OPERANDS];
			frame[15] = script[1];
			// This is the scaled start value of the instruction pointer. It has to change along
			// with the scale of registers[2].
			registers[2] = 1224603853;
			break;
		case RETURN:
			Object[] caller = ((Object[][]) frame[18])[(registers[1] -= 2026635001) * -125148343];
			frame[13] = caller[0];
			frame[0] = caller[1];
			frame[15] = caller[2];
			// Unboxes the pointer that CALL stored as an Integer.
			registers[2] = (Integer) caller[3];
			break;
		case OR:
			RenderBenchmark.combineOperands(frame, -10001);
			break;
		case PUSH_NAME:
			RenderBenchmark.loadString(56, frame);
			break;
		case RUN_SCRIPT:
			RenderBenchmark.renderPass(true, frame);
			break;
		case SET_VALUE:
			RenderHelper.writeValue(frame, 1);
			break;
		case SET_ARGS:
			RenderHelper2.dispatch(11802, frame);
			break;
		case PUSH_COMPONENT_FIELD:
			ObjectCache.copyEntry(1, frame);
			break;
		case INT_TO_STRING:
			GlRenderSetup.writeIndexString(frame, 4);
			break;
		case SET_VARIABLE:
			NativeMemory.copyRecord(frame, 111);
			break;
		default:
			// An unknown opcode stops the run here instead of being skipped.
			throw new IllegalStateException();
		}
	}
}
