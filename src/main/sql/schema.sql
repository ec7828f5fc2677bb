CREATE DATABASE IF NOT EXISTS paraphraser;
CREATE TABLE IF NOT EXISTS paraphraser.users (
    uid VARCHAR(128) PRIMARY KEY,
    name VARCHAR(255),
    email VARCHAR(255),
    subscription VARCHAR(64),
    premium VARCHAR(8),
    password VARCHAR(255)
);
