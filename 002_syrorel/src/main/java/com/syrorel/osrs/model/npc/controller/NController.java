/*
 * Npc-side Controller whose constructor and both overridden hooks, setEntityHook and tickHook,
 * throw RuntimeException whenever called.
 */
package com.syrorel.osrs.model.npc.controller;

import com.syrorel.osrs.model.Controller;
import com.syrorel.osrs.model.Entity;

public class NController extends Controller {

  public NController() {
    throw new RuntimeException();
  }

  @Override
  public void setEntityHook(Entity mob) {
    throw new RuntimeException();
  }

  @Override
  public void tickHook() {
    throw new RuntimeException();
  }

}
