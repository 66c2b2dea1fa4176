-- Schema of the relay stand-in (RelayServer.java beside this file): accounts, saved characters, and the two
-- tables the game's own SQL writes to (phrase: the published online counts; game_users: the last login/logout).
CREATE TABLE IF NOT EXISTS accounts (
	userid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	username VARCHAR(32) NOT NULL UNIQUE,
	password_salt VARBINARY(16) NOT NULL,
	password_hash VARBINARY(32) NOT NULL,
	rights INT NOT NULL DEFAULT 0,
	usergroups VARCHAR(255) NOT NULL DEFAULT '',
	disabled TINYINT(1) NOT NULL DEFAULT 0,
	created TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP
) DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_general_ci;

CREATE TABLE IF NOT EXISTS characters (
	userid INT NOT NULL PRIMARY KEY,
	data LONGBLOB NOT NULL,
	saved TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS phrase (
	varname VARCHAR(100) NOT NULL PRIMARY KEY,
	text TEXT NOT NULL
) DEFAULT CHARSET = utf8mb4;

INSERT IGNORE INTO phrase (varname, text) VALUES ('s2_world_1_playercount', '0');

CREATE TABLE IF NOT EXISTS game_users (
	userid INT NOT NULL PRIMARY KEY,
	time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP
);

-- Friends, ignores and the private chat status the relay keeps for each account.
CREATE TABLE IF NOT EXISTS friends (
	userid INT NOT NULL,
	username VARCHAR(32) NOT NULL,
	PRIMARY KEY (userid, username)
) DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_general_ci;

CREATE TABLE IF NOT EXISTS ignores (
	userid INT NOT NULL,
	username VARCHAR(32) NOT NULL,
	PRIMARY KEY (userid, username)
) DEFAULT CHARSET = utf8mb4 COLLATE = utf8mb4_general_ci;

CREATE TABLE IF NOT EXISTS private_chat (
	userid INT NOT NULL PRIMARY KEY,
	status INT NOT NULL
);
