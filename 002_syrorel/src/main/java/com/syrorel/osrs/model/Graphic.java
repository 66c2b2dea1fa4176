/*
 * Holds a graphic's id, height and delay, plus the settings of a projectile: start and end tiles,
 * heights, curve, radius and timing. A projectile gets its timing either from a ProjectileSpeed or
 * from its own delay and speed. When a ProjectileSpeed is set, every timing getter reads from it
 * and the plain fields are ignored. Projectiles are made only through ProjectileBuilder.build(),
 * since the constructor is private. Passing the same ProjectileSpeed to a Graphic constructor sets
 * the graphic's delay to the moment that projectile lands.
 */
package com.syrorel.osrs.model;

public class Graphic {

	private int id;
	private int height;
	private int delay;

	/**
	 * Leaves id, height and delay at 0.
	 */
	public Graphic() {

	}

	public Graphic(int id) {
		this(id, 0, 0);
	}

	public Graphic(int id, int height) {
		this(id, height, 0);
	}

	/**
	 * A graphic that is delayed until a projectile with the given speed makes contact.
	 */
	public Graphic(int id, int height, ProjectileSpeed speed) {
		// The delay is taken from the projectile's contact delay. With getDefaultSpeed() the delay
		// is 45 + 6 = 51.
		this(id, height, speed.getContactDelay());
	}

	/**
	 * Takes height before delay, as the ProjectileSpeed overload does.
	 */
	public Graphic(int id, int height, int delay) {
		this.id = id;
		this.height = height;
		this.delay = delay;
	}

	/**
	 * Changes this instance in place and returns it so the call can follow a constructor; any
	 * holder of the same Graphic sees the new delay.
	 */
	public Graphic delay(int delay) {
		this.delay = delay;
		return this;
	}

	/**
	 * Builds a new object on each call, so setters used on one result never change later defaults.
	 * The arguments are event delay 5, client delay 45 and client speed 6.
	 */
	public static ProjectileSpeed getDefaultSpeed() {
		return new ProjectileSpeed(5, 45, 6);
	}

	public int getID() {
		return id;
	}

	public int getHeight() {
		return height;
	}

	public int getDelay() {
		return delay;
	}

	/**
	 * Has no setters, so its own fields are fixed once built. The ProjectileSpeed it holds can
	 * still change, and the timing getters read it at call time.
	 */
	public static class Projectile {

		private int id;
		private Entity entity;
		private Tile startTile;
		private Tile endTile;
		private ProjectileSpeed projectileSpeed;
		/**
		 * eventDelay, delay and speed are read only when projectileSpeed is null.
		 */
		private int eventDelay;
		private int delay;
		private int speed;
		private Hit.Type hitType;
		private int startHeight;
		private int endHeight;
		private int curve;
		private int radius;

		private Projectile(ProjectileBuilder builder) {
			this.id = builder.id;
			this.entity = builder.entity;
			this.startTile = builder.startTile;
			this.endTile = builder.endTile;
			this.projectileSpeed = builder.projectileSpeed;
			this.eventDelay = builder.eventDelay;
			this.delay = builder.delay;
			this.speed = builder.speed;
			this.hitType = builder.hitType;
			this.startHeight = builder.startHeight;
			this.endHeight = builder.endHeight;
			this.curve = builder.curve;
			this.radius = builder.radius;
		}

		/**
		 * A builder prefilled with the values of this projectile.
		 */
		public ProjectileBuilder rebuilder() {
			// Passes the same ProjectileSpeed object on rather than a copy, so the old and new
			// projectile share its timing.
			return builder().id(id).entity(entity).startTile(startTile).endTile(endTile)
					.projectileSpeed(projectileSpeed).eventDelay(eventDelay).delay(delay).speed(speed)
					.hitType(hitType).startHeight(startHeight).endHeight(endHeight).curve(curve).radius(radius);
		}

		public Tile getEndTile() {
			return endTile;
		}

		public int getEventDelay() {
			return projectileSpeed != null ? projectileSpeed.getEventDelay() : eventDelay;
		}

		public int getDelay() {
			return projectileSpeed != null ? projectileSpeed.getClientDelay() : delay;
		}

		public int getSpeed() {
			return projectileSpeed != null ? projectileSpeed.getClientSpeed() : speed;
		}

		public int getStartHeight() {
			return startHeight;
		}

		public int getEndHeight() {
			return endHeight;
		}

		public int getCurve() {
			return curve;
		}

		public int getRadius() {
			return radius;
		}

		/**
		 * Without a ProjectileSpeed the result is getDelay() + getSpeed(); for example delay 30
		 * and speed 10 give 40.
		 */
		public int getContactDelay() {
			return projectileSpeed != null ? projectileSpeed.getContactDelay() : getDelay() + getSpeed();
		}

		public static ProjectileBuilder builder() {
			return new ProjectileBuilder();
		}

		public int getId() {
			return id;
		}

		public Entity getEntity() {
			return entity;
		}

		public Tile getStartTile() {
			return startTile;
		}

		public ProjectileSpeed getProjectileSpeed() {
			return projectileSpeed;
		}

		public Hit.Type getHitType() {
			return hitType;
		}

		/**
		 * Fields left unset keep Java defaults (0 or null), and build() checks nothing, so a
		 * projectile can have null tiles or no hit type.
		 */
		public static class ProjectileBuilder {

			private int id;
			private Entity entity;
			private Tile startTile;
			private Tile endTile;
			private ProjectileSpeed projectileSpeed;
			private int eventDelay;
			private int delay;
			private int speed;
			private Hit.Type hitType;
			private int startHeight;
			private int endHeight;
			private int curve;
			private int radius;

			public ProjectileBuilder id(int id) {
				this.id = id;
				return this;
			}

			public ProjectileBuilder entity(Entity entity) {
				this.entity = entity;
				return this;
			}

			public ProjectileBuilder startTile(Tile startTile) {
				this.startTile = startTile;
				return this;
			}

			public ProjectileBuilder endTile(Tile endTile) {
				this.endTile = endTile;
				return this;
			}

			public ProjectileBuilder projectileSpeed(ProjectileSpeed projectileSpeed) {
				this.projectileSpeed = projectileSpeed;
				return this;
			}

			public ProjectileBuilder eventDelay(int eventDelay) {
				this.eventDelay = eventDelay;
				return this;
			}

			public ProjectileBuilder delay(int delay) {
				this.delay = delay;
				return this;
			}

			public ProjectileBuilder speed(int speed) {
				this.speed = speed;
				return this;
			}

			public ProjectileBuilder hitType(Hit.Type hitType) {
				this.hitType = hitType;
				return this;
			}

			public ProjectileBuilder startHeight(int startHeight) {
				this.startHeight = startHeight;
				return this;
			}

			public ProjectileBuilder endHeight(int endHeight) {
				this.endHeight = endHeight;
				return this;
			}

			public ProjectileBuilder curve(int curve) {
				this.curve = curve;
				return this;
			}

			public ProjectileBuilder radius(int radius) {
				this.radius = radius;
				return this;
			}

			/**
			 * Each call makes a new Projectile from the builder's current values, so one builder
			 * can produce several projectiles.
			 */
			public Projectile build() {
				return new Projectile(this);
			}

			@Override
			public String toString() {
				return "Graphic.Projectile.ProjectileBuilder(id=" + id + ", entity=" + entity + ", startTile="
						+ startTile + ", endTile=" + endTile + ", projectileSpeed=" + projectileSpeed
						+ ", eventDelay=" + eventDelay + ", delay=" + delay + ", speed=" + speed + ", hitType="
						+ hitType + ", startHeight=" + startHeight + ", endHeight=" + endHeight + ", curve=" + curve
						+ ", radius=" + radius + ")";
			}
		}
	}

	/**
	 * The fields are public and also have setters. A Graphic copies the contact delay when it is
	 * constructed, so later changes do not reach it, but projectiles holding this object see them.
	 */
	public static class ProjectileSpeed {

		public int clientDelay;
		public int clientSpeed;
		public int eventDelay;

		/**
		 * Client cycle at which the projectile reaches its target.
		 */
		public int getContactDelay() {
			return clientDelay + clientSpeed;
		}

		/**
		 * Takes eventDelay first, in a different order from the fields; getDefaultSpeed() passes
		 * (5, 45, 6) in this order.
		 */
		public ProjectileSpeed(int eventDelay, int clientDelay, int clientSpeed) {
			this.clientDelay = clientDelay;
			this.clientSpeed = clientSpeed;
			this.eventDelay = eventDelay;
		}

		public int getEventDelay() {
			return eventDelay;
		}

		public int getClientDelay() {
			return clientDelay;
		}

		public int getClientSpeed() {
			return clientSpeed;
		}

		public void setEventDelay(int eventDelay) {
			this.eventDelay = eventDelay;
		}

		public void setClientDelay(int clientDelay) {
			this.clientDelay = clientDelay;
		}

		public void setClientSpeed(int clientSpeed) {
			this.clientSpeed = clientSpeed;
		}
	}

}
