var DialogueEntry = Java.type("com.syrorel.osrs.model.dialogue.DialogueEntry");
var ArrayList = Java.type("java.util.ArrayList");
var StringArray = Java.type("java.lang.String[]");

function execute(player, index, childID, slot) {
}

function getDialogueEntries() {
    var entries = new ArrayList();
    var entry = new DialogueEntry();
    entry.setTextContinue("Click here to continue", Java.to(["Membership"], StringArray), Java.to(["dialogue=membership-info,1"], StringArray));
    entries.add(entry);
    entry = new DialogueEntry();
    entry.setTextContinue("Click here to continue", Java.to(["Membership days are shown in the quest tab."], StringArray), Java.to(["close"], StringArray));
    entries.add(entry);
    return entries;
}
