// Basic NPC script (an NScript): the npc waves every 20 ticks while it is not fighting.
var npc = null;
var delay = 20;

function setNPC(n) { npc = n; }

function getVariable(key) { return null; }

function restore() { delay = 20; }

function tick() {
	if (npc.getAttacking()) {
		return;
	}
	if (--delay <= 0) {
		delay = 20;
		npc.setAnimation(863);
	}
}
